/*
 * Describes the OnMobileCall GraphQL subscription to Apollo. It provides the query text, an id
 * hashed from that text, an empty variable set, the field tree of mobileCall's four string fields,
 * and MobileCallAdapter, which reads each event into MobileCallData.
 */
package app.graphql

import app.calls.MobileCallData
import app.json2.MobileCallAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.ScalarType
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.security.MessageDigest

/**
 * The app's one GraphQL operation: the call events of the signed-in account.
 */
class OnMobileCallSubscription : Subscription<MobileCallData> {
    /**
     * id() and document() both come from the companion, so the id always matches the text that is
     * sent.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "OnMobileCall"

    // the subscription has no variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}

    override fun adapter(): Adapter<MobileCallData> = MobileCallAdapter.obj()

    /**
     * These selections mirror OPERATION_DOCUMENT field by field; a field added to one must also be
     * added to the other.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder("data", ObjectType.Builder("Subscription").build()).selections(listOf(
            CompiledField.Builder("mobileCall", ObjectType.Builder("MobileCall").build()).selections(
                listOf("from", "to", "uuid", "event_type").map { CompiledField.Builder(it, ScalarType("String")).build() }
            ).build()
        )).build()

    companion object {
        // OPERATION_ID hashes this exact string, so any edit to it, even to spacing, changes the
        // id sent as the persisted query.
        const val OPERATION_DOCUMENT = "subscription OnMobileCall { mobileCall { from to uuid event_type } }"

        /** The SHA-256 of the document, as the id of a persisted query. */
        val OPERATION_ID: String = MessageDigest.getInstance("SHA-256")
            .digest(OPERATION_DOCUMENT.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
