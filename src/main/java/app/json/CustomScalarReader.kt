/*
 * Returns whatever JSON value comes next via readAny, throwing if that result is null.
 */
package app.json

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.readAny

class CustomScalarReader : JsonAdapter {
    override fun read2(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        return reader.readAny()!!
    }
}
