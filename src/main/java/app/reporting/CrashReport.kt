package app.reporting

import android.util.Log
import app.callback.ApplicationIdProvider
import org.json.JSONObject
import java.io.File

/**
 * One crash report: built from a throwable, saved as a JSON file in the report directory of the
 * app's cache, where it waits to be sent.
 */
class CrashReport private constructor(
    val kind: ReportKind,
    val reason: String?,
    val callstack: String?,
    val timestamp: Long
) {
    /**
     * The name is the kind's prefix followed by the creation time in milliseconds. For example,
     * timestamp 1234 gives "crash_log_1234.json". Two reports of one kind made in the same
     * millisecond get the same name.
     */
    val fileName: String get() = "${kind.prefix}$timestamp.json"

    /**
     * JSONObject.put with a null value removes the key, so a report built from a null throwable
     * has no "reason" or "callstack" field.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("type", kind.name)
        .put("timestamp", timestamp)
        .put("reason", reason)
        .put("callstack", callstack)

    /**
     * Writes the report; without an app context there is nowhere to write and nothing is saved.
     */
    fun save() {
        val dir = reportDir() ?: return
        try {
            File(dir, fileName).writeText(toJson().toString())
        } catch (e: Exception) {
            // Write failures are only logged, so saving never throws back into the code that is
            // handling the crash.
            Log.w("CrashReport", "report not saved", e)
        }
    }

    companion object {
        @JvmStatic
        fun build(throwable: Throwable?, kind: ReportKind): CrashReport = CrashReport(
            kind,
            throwable?.toString(),
            throwable?.let { Log.getStackTraceString(it) },
            System.currentTimeMillis()
        )

        /** The directory reports are kept in, created on first use. */
        @JvmStatic
        fun reportDir(): File? {
            val context = ApplicationIdProvider.context ?: return null
            // takeIf gives null when the directory neither exists nor can be created, and save
            // then writes nothing.
            return File(context.cacheDir, "instrument").takeIf { it.isDirectory || it.mkdirs() }
        }
    }
}
