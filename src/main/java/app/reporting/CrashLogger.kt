package app.reporting

import android.util.Log

/**
 * Writes a reported throwable to the log before its report is saved.
 */
object CrashLogger {
    private const val TAG = "CrashLogger"

    @JvmStatic
    fun log(throwable: Throwable?) {
        // A null throwable still logs, as "reported: null" with no stack trace.
        Log.e(TAG, "reported: $throwable", throwable)
    }
}
