package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Only resume and pause are forwarded to the listener; the other lifecycle callbacks are
 * deliberately empty.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    var listener: ActivityVisibilityListener? = null
    /**
     * Set when a resume arrives while listener is null, so a listener attached later can learn a
     * resume was missed. Nothing here clears it.
     */
    var resumedWithoutListener = false

    override fun onActivityResumed(activity: Activity) {
        // Event code 1 is sent on resume; remember the resume if nobody listens yet.
        listener?.onVisibilityChanged(1)
                ?: run { resumedWithoutListener = true }
    }

    override fun onActivityPaused(activity: Activity) {
        // Event code 2 is sent on pause.
        listener?.onVisibilityChanged(2)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}
}
