package logging

import android.util.Log

/**
 * The app's log of handled errors and notes, written to the device log under the tag "Ring".
 * Callers reach the same logger as ErrorLogger.log(..), ErrorLogger.instance / shared / logger
 * and, from Java, ErrorLogger.INSTANCE.
 */
class ErrorLogger private constructor() {

    companion object {
        private const val TAG = "Ring"

        /**
         * Each alias returns the companion itself, so all of them share one logger and one tag.
         */
        @JvmField val INSTANCE = this
        val instance get() = this
        val shared get() = this
        val logger get() = this

        /**
         * Throwables go out at error level with their stack trace, plain messages at debug level;
         * the aliases below only forward.
         */
        @JvmStatic fun log(t: Throwable) { Log.e(TAG, t.message, t) }
        @JvmStatic fun log(message: String) { Log.d(TAG, message) }
        @JvmStatic fun error(t: Throwable) = log(t)
        @JvmStatic fun logError(t: Throwable) = log(t)
        @JvmStatic fun report(t: Throwable) = log(t)
        @JvmStatic fun report(message: String) = log(message)
        @JvmStatic fun debug(message: String) = log(message)
        @JvmStatic fun logDebug(t: Throwable, message: String) { Log.d(TAG, message, t) }
        @JvmStatic fun warn(message: String) { Log.w(TAG, message) }
    }
}
