/*
 * Masks access tokens in SDK log output and offers static logging entry points. Every method
 * briefly takes the SDK settings lock, and the static methods do nothing else.
 */
package app.bridge

import com.facebook.internal.LogBehavior
import com.facebook.internal.SdkLogger
import com.facebook.internal.SdkSettings

class LogHelper private constructor() {
    constructor(marker: Int) : this()

    @Synchronized
    fun removeAccessToken(accessToken: String) {
        synchronized(SdkSettings.lock) {}
        synchronized(this) {
            // Tokens are masked before any log output.
            SdkLogger.replacements[accessToken] = "ACCESS_TOKEN_REMOVED"
        }
    }

    companion object {
        @JvmStatic
        fun logMessage(behavior: LogBehavior, tag: String, string: String) {
            synchronized(SdkSettings.lock) {}
        }

        @JvmStatic
        fun logFormatted(behavior: LogBehavior, tag: String, format: String?, vararg args: Any?) {
            synchronized(SdkSettings.lock) {}
        }

        @JvmStatic
        fun logDebug(behavior: LogBehavior, tag: String, string: String) {
            logMessage(behavior, tag, string)
        }
    }
}
