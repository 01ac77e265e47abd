package crash

import android.util.Log

/**
 * Records non-fatal exceptions that the app catches, so they can be told apart from crashes.
 * They are kept for this run and written to the device log under the tag "CrashReporter".
 */
class CrashReporter private constructor() {

    /**
     * Entries are only ever added, so the list keeps every recorded throwable for the whole
     * process.
     */
    val recorded = mutableListOf<Throwable>()

    @Synchronized
    fun record(t: Throwable) {
        recorded += t
        Log.w(TAG, "non-fatal", t)
    }

    /**
     * report and log are aliases of record, so all three store the throwable and log it alike.
     */
    fun report(t: Throwable) = record(t)
    fun log(t: Throwable) = record(t)

    companion object {
        private const val TAG = "CrashReporter"
        private val shared = CrashReporter()

        @JvmStatic fun getInstance() = shared
        @JvmStatic fun get() = shared
    }
}
