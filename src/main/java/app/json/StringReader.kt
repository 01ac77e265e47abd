package app.json

import reader.JsonReader

class StringReader : JsonAdapter {
    override fun read2(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): String? {
        // Throws NullPointerException when the string read is null.
        return reader.nextString()!!
    }
}
