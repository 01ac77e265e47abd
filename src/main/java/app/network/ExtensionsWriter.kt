package app.network

import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the "extensions" member of a GraphQL request body when asked to; the app sends none.
 */
class ExtensionsWriter(private val sendExtensions: Boolean) : (JsonWriter) -> Unit {
    override fun invoke(writer: JsonWriter) {
        // When false, nothing is written, so the body has no extensions member at all.
        if (sendExtensions) {
            writer.name("extensions")
            // An empty object.
            writer.beginObject()
            writer.endObject()
        }
    }
}
