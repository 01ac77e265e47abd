package app.sip

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.AppInitializer
import app.auth.SessionManager
import network.ContextBoundService

/**
 * Follows whether the app is in front (pushes use it to choose between a screen and a
 * notification) and, while it is, lets the network receiver keep the network state current.
 */
class ApplicationObserver(
    val appInitializer: AppInitializer,
    private val application: Application,
    private val networkReceiver: ContextBoundService,
    val sessionManager: SessionManager
) : DefaultLifecycleObserver {

    var isInForeground = false
        private set

    init {
        // The observer is registered on the process lifecycle, so onStart and onStop follow the
        // whole app rather than a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
        // The receiver is registered only here and removed only in onStop, so it is registered
        // exactly while the app is in front.
        @Suppress("DEPRECATION")
        application.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this call must stay paired with the one in onStart.
        application.unregisterReceiver(networkReceiver)
    }
}
