/*
 * Builds the JSON payload of the OnMobileCall subscription as a map. readMobileCall takes the
 * operation and the custom scalar adapters from the request. It then has write emit operationName,
 * an empty variables object, the query text and the extensions into a MapJsonWriter, and returns
 * the writer's root.
 */
package app.network

import app.graphql.OnMobileCallSubscription
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ExecutionContext
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.MapJsonWriter
import java.util.LinkedHashMap

public object MobileCallQuery {

    public fun readMobileCall(request: ApolloRequest<*>): Map<String, Any?> {

        val operation = request.operation as OnMobileCallSubscription

        val adapterCache = (request.executionContext as ExecutionContext).get(CustomScalarAdapters.Key) as CustomScalarAdapters?
                ?: throw IllegalStateException("Cannot find a CustomScalarAdapters")
        val writer = MapJsonWriter()
        write(
                writer,
                operation,
                adapterCache,
                "subscription OnMobileCall { mobileCall { from to uuid event_type } }",
                ExtensionsWriter(false),
        )
        writer.root()

        // The cast holds because write opens the output with beginObject, so the root is a map.
        @Suppress("UNCHECKED_CAST")
        return writer.root() as Map<String, Any?>
    }

    public fun write(
            writer: JsonWriter,
            operation: OnMobileCallSubscription,
            adapterCache: CustomScalarAdapters,
            query: String?,
            extensions: ExtensionsWriter,
    ): LinkedHashMap<String, Any?> {
        writer.beginObject()
        writer.name("operationName")
        writer.value("OnMobileCall")
        writer.name("variables")
        val uploads = LinkedHashMap<String, Any?>()
        // the subscription has no variables, so an empty object is written
        writer.beginObject()
        writer.endObject()
        // When query is null, the query field is left out entirely.
        if (query != null) {
            writer.name("query")
            writer.value(query)
        }
        // Extensions are written before the outer object is closed, so they sit at the top level
        // beside operationName.
        extensions.invoke(writer)
        writer.endObject()
        // This map is always returned empty, since no variables are written.
        return uploads
    }
}
