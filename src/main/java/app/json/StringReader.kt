/*
 * Reads the next JSON value with nextString, throwing if it comes back null.
 */
package app.json

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

class StringReader : JsonAdapter {
    override fun read2(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): String? {
        return reader.nextString()!!
    }
}
