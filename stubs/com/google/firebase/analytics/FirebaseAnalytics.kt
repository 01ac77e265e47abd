package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Stand-in for Firebase Analytics (not served here): it keeps the app's events and user
 * properties on the device, writes each one to the log and sends nothing.
 */
class FirebaseAnalytics private constructor() {

    /**
     * Held in memory only; Firebase Analytics keeps this setting across restarts.
     */
    private var collectionEnabled = true

    /** Events in the order they were logged, each a name and its parameters. */
    val events = mutableListOf<Pair<String, Bundle?>>()
    val userProperties = mutableMapOf<String, String?>()

    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        events += name to params
        Log.i(TAG, "event $name $params")
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
