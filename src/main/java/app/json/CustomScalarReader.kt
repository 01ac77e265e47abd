package app.json

import com.google.android.gms.internal.measurement.z5_2

import reader.JsonReader

class CustomScalarReader : JsonAdapter {
    override fun read2(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        // Throws NullPointerException if the reader yields null.
        return z5_2.g(reader)!!
    }
}
