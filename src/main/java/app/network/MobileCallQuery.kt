package app.network

import app.graphql.OnMobileCallSubscription
import app.json.CoroutineContext
import app.json.GraphQlRequest
import app.json.ResponseAdapterCache
import app.writer.JsonWriter
import app.writer.MapJsonWriter
import java.util.LinkedHashMap

public object MobileCallQuery {

    public fun readMobileCall(request: GraphQlRequest): Map<String, Any?> {

        val operation = request.operation as OnMobileCallSubscription

        // Fails fast when the execution context holds no adapter cache, rather than writing a
        // partial request.
        val adapterCache = (request.executionContext as CoroutineContext).get(ResponseAdapterCache.KEY) as ResponseAdapterCache?
                ?: throw IllegalStateException("Cannot find a ResponseAdapterCache")
        val writer = MapJsonWriter()
        write(
                writer,
                operation,
                adapterCache,
                "subscription OnMobileCall { mobileCall { from to uuid event_type } }",
                ExtensionsWriter(false),
        )
        // Every object opened by write must be closed before the root can be read as a map.
        check(writer.finished)

        @Suppress("UNCHECKED_CAST")
        return writer.root as Map<String, Any?>
    }

    public fun write(
            writer: JsonWriter,
            operation: OnMobileCallSubscription,
            adapterCache: ResponseAdapterCache,
            query: String?,
            extensions: ExtensionsWriter,
    ): LinkedHashMap<String, Any?> {
        writer.beginObject()
        writer.name("operationName")
        writer.value("OnMobileCall")
        writer.name("variables")
        // Returned empty because this operation adds no uploads.
        val uploads = LinkedHashMap<String, Any?>()
        // the subscription has no variables, so an empty object is written
        writer.beginObject()
        writer.endObject()
        // A null query leaves out the "query" field entirely, not as a null value.
        if (query != null) {
            writer.name("query")
            writer.value(query)
        }
        extensions.invoke(writer)
        writer.endObject()
        return uploads
    }
}
