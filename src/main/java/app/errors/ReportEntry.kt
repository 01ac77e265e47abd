package app.errors

import org.json.JSONObject

/**
 * One stored error report of the report upload (ReportDispatcher kind 0): its file, time and
 * message. Its text is the JSON that the upload's array carries.
 */
class ReportEntry {
    var fileName: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null

    /**
     * fileName is not in the JSON; a null timestamp or message leaves its key out.
     */
    override fun toString(): String =
        JSONObject().put("timestamp", timestamp).put("error_message", errorMessage).toString()
}
