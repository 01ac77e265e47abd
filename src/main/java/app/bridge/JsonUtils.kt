package app.bridge

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {
    @JvmStatic
    fun parseDeprecatedParams(array: JSONArray): MutableList<String> =
        MutableList(array.length()) { array.getString(it) }

    /** Every key of [json] with its value as a string. */
    @JvmStatic
    fun toStringMap(json: JSONObject): MutableMap<String, String> {
        val map = HashMap<String, String>()
        for (key in json.keys()) {
            // Nested objects and arrays become their JSON text.
            map[key] = json.optString(key)
        }
        return map
    }
}
