/*
 * On first access, builds data and settings key names from a shared prefix, the Base64-encoded
 * session id and a suffix.
 */
package app.session

import android.util.Base64

object SessionDataKeys {

    val dataKey: String
    val settingsKey: String

    init {
        val encodedSessionId = Base64.encodeToString(
                SessionIdProvider.sessionId().toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)
        dataKey = "$PREF_KEY$encodedSessionId$DATA_SUFFIX"
        settingsKey = "$PREF_KEY$encodedSessionId$SETTINGS_SUFFIX"
    }


    /**
     * Const values are inlined, so the init block above can already use them.
     */
    private const val PREF_KEY = "firebase_session_"
    private const val DATA_SUFFIX = "_data"
    private const val SETTINGS_SUFFIX = "_settings"
}
