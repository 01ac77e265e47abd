/*
 * Converts a MobileCall to and from JSON with four nullable string fields. fromJson fills slots by
 * their index in NAMES, and toJson writes the fields in that same order.
 */
package app.json2

import app.calls.MobileCall
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the mobileCall object of the OnMobileCall subscription.
 */
object MobileCallObjectAdapter : Adapter<MobileCall> {
    /**
     * This order matches MobileCall's constructor arguments and toJson's value list.
     */
    private val NAMES = listOf("from", "to", "uuid", "event_type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MobileCall {
        // Every slot starts null, so a field missing from the JSON stays null.
        val values = arrayOfNulls<String>(NAMES.size)
        while (true) {
            val index = reader.selectName(NAMES)
            // A -1 from selectName ends the loop.
            if (index == -1) break
            values[index] = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        return MobileCall(values[0], values[1], values[2], values[3])
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MobileCall) {
        // The values are listed in NAMES order, so index i pairs each name with its value.
        val values = listOf(value.from, value.to, value.uuid, value.event_type)
        NAMES.forEachIndexed { i, name ->
            writer.name(name)
            NullableStringAdapter.toJson(writer, customScalarAdapters, values[i])
        }
    }
}
