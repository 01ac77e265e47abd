/*
 * Checks the OnMobileCall subscription from both sides. MobileCallQuery.readMobileCall turns a
 * built request into the map the app sends, holding the operation name, its query document and an
 * empty variables map. The operation's own adapter then parses raw JSON events into MobileCall
 * values.
 */
package app.network

import app.calls.MobileCall
import app.graphql.OnMobileCallSubscription
import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The OnMobileCall subscription: the request body the app sends and the events it reads. */
class MobileCallQueryTest {
    private val operation = OnMobileCallSubscription()

    /**
     * Parses a response JSON string with the operation's generated adapter, without custom scalar
     * adapters.
     */
    private fun read(json: String) =
        operation.adapter().fromJson(BufferedSourceJsonReader(Buffer().writeUtf8(json)), CustomScalarAdapters.Empty)

    @Test
    fun requestBodyAndEvents() {
        val request = ApolloRequest.Builder(operation).addExecutionContext(CustomScalarAdapters.Empty).build()
        val body = MobileCallQuery.readMobileCall(request)
        assertEquals("OnMobileCall", body["operationName"])
        assertEquals(operation.document(), body["query"])
        // The subscription takes no arguments, so the variables entry is an empty map rather than
        // absent.
        assertEquals(emptyMap<String, Any?>(), body["variables"])

        // The snake_case event_type key in the JSON lands in MobileCall's fourth field.
        val event = read("""{"mobileCall":{"from":"+12125550100","to":"+14155550100","uuid":"c1","event_type":"ringing"}}""")
        assertEquals(MobileCall("+12125550100", "+14155550100", "c1", "ringing"), event.mobileCall)
        // A null mobileCall in the payload parses to a null field instead of failing.
        assertNull(read("""{"mobileCall":null}""").mobileCall)
    }
}
