/*
 * Reads and writes MobileCallData as JSON for Apollo, with its one field named mobileCall whose
 * object goes through MobileCallObjectAdapter.obj(). Writing always emits the field, as a JSON
 * null when there is no call.
 */
package app.json2

import app.calls.MobileCall
import app.calls.MobileCallData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object MobileCallAdapter : Adapter<MobileCallData> {
    val MOBILE_CALL_NAMES: List<String> = listOf("mobileCall")

    override fun fromJson(r: JsonReader, json: CustomScalarAdapters): MobileCallData {
        var mobileCall: MobileCall? = null
        // selectName gives 0 only for mobileCall, so the loop stops at any other result; a
        // repeated field keeps its last value and a missing one gives MobileCallData(null).
        while (r.selectName(MOBILE_CALL_NAMES) == 0) {
            val adapter: Adapter<MobileCall> = MobileCallObjectAdapter.obj()
            // a null value is skipped instead of being read by the adapter
            mobileCall = if (r.peek() == JsonReader.Token.NULL) {
                r.skipValue()
                null
            } else {
                adapter.fromJson(r, json)
            }
        }
        return MobileCallData(mobileCall)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MobileCallData) {
        writer.name("mobileCall")
        if (value.mobileCall == null) writer.nullValue()
        else MobileCallObjectAdapter.obj().toJson(writer, customScalarAdapters, value.mobileCall)
    }
}
