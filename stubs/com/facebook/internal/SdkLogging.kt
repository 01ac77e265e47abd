// Stand-in for the Facebook SDK's logging settings (Facebook login can't run here): the lock that
// guards them, the kinds of log output, and the strings masked before anything is logged.
package com.facebook.internal

object SdkSettings {
    @JvmField
    val lock = Any()
}

enum class LogBehavior

object SdkLogger {
    @JvmField
    val replacements: MutableMap<String, String> = HashMap()
}
