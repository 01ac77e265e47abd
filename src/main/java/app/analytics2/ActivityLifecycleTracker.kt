/*
 * Holds process-wide state for activity lifecycle tracking and a session identifier. startTracking
 * switches tracking on at most once, runs a feature check, stores the app id and registers
 * ActivityTracker for lifecycle callbacks. getSessionId reads the current session, and
 * cancelInactivityTask clears any pending scheduled task under the shared lock.
 */
package app.analytics2

import android.app.Activity
import android.app.Application
import app.features.ReportType
import app.features.SessionKeyFactory
import app.reporting.ReportDispatcher
import app.session.ActivityTracker
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ActivityLifecycleTracker {
    /**
     * canonicalName can be null, so a fixed name is used as the fallback.
     */
    private val TAG = ActivityLifecycleTracker::class.java.canonicalName
            ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
    private val activityReferences = AtomicInteger(0)
    private val trackingEnabled = AtomicBoolean(false)
    private val lock = Any()
    private var currentActivityName: String? = null
    private var currentActivity: WeakReference<Activity>? = null
    private var activityDepth = 0
    private var currentActivityAppearTime: Long = 0

    private var appId: String? = null
    /**
     * Volatile so that a session set on one thread is visible to getSessionId on another.
     */
    @Volatile
    private var currentSession: SessionInfo? = null
    @Volatile
    private var inactivityTask: ScheduledFuture<*>? = null

    @JvmStatic
    fun getSessionId(): UUID? {
        return if (currentSession != null) {
            currentSession?.sessionId
        } else null
    }

    private fun cancelInactivityTask() {
        synchronized(lock) {
            if (inactivityTask != null) {
                // cancel(false) does not interrupt a task that is already running; it only stops
                // one that has not started.
                inactivityTask?.cancel(false)
            }
            inactivityTask = null
        }
    }

    @JvmStatic
    fun startTracking(application: Application, newAppId: String?) {
        // Only the first caller gets past compareAndSet, so the callbacks are registered once even
        // if several threads call this.
        if (!trackingEnabled.compareAndSet(false, true)) {
            return
        }

        SessionKeyFactory.checkFeature(ReportDispatcher(19), ReportType.CodelessEvents)
        appId = newAppId
        application.registerActivityLifecycleCallbacks(ActivityTracker)
    }
}
