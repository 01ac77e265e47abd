package com.zenretro

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.bluetooth.BluetoothController
import app.injection.AppComponent
import app.injection.AppModule
import app.injection.ApplicationBuilder
import app.injection.NetworkModule
import app.sip.AppEventReceiver
import app.sip.SipManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import javax.inject.Inject
import okhttp3.OkHttpClient

/**
 * The application: builds the graph, hands each activity, fragment and service its injector, keeps
 * the activity in front and listens to the SIP service's events.
 */
class RingApplication : Application(), HasAndroidInjector {

    /**
     * Set at the start of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var sipManager: SipManager

    @Inject
    lateinit var bluetoothController: BluetoothController

    /** The SIP service's events for the whole app (AppEventReceiver mode 0). */
    lateinit var nativeCallListener: AppEventReceiver

    /** The last resumed activity, until it is destroyed. */
    var currentActivity: Activity? = null

    /** The HTTP client of the live call-events subscription that the push service opens. */
    val okHttp: OkHttpClient by lazy { NetworkModule().provideOkHttpClient() }

    /** That subscription; it outlives the push service, which only replaces it. */
    var apolloSubscription: Disposable = EmptyDisposable.INSTANCE

    override fun onCreate() {
        super.onCreate()
        val builder = ApplicationBuilder(0).application(this) as ApplicationBuilder
        // The component must exist before inject fills the @Inject fields, which every activity,
        // fragment and service injector reads.
        component = AppComponent(AppModule(), NetworkModule(), builder.application)
        component.inject(this)
        // Registered in onCreate, before any activity is created, so the first resumed activity is
        // caught.
        registerActivityLifecycleCallbacks(ActivityTracker())
        // Built and registered once for the whole process; this class never unregisters it.
        nativeCallListener = AppEventReceiver(this, 0)
        nativeCallListener.register(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    private inner class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Compared by identity: an older activity destroyed after a newer one resumed leaves
            // the newer one in place.
            if (currentActivity === activity) currentActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
