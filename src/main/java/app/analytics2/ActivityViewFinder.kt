/*
 * Finds an activity's root view and guesses whether the app runs on an emulator. getRootView
 * returns null when ShieldTracker reports this class as tracked, when the activity or its window
 * is null, or when the lookup throws. Throwables that are not Exceptions are also passed to
 * ShieldTracker.reportCrash. isEmulator tests Build fields in turn and returns true at the first
 * match.
 */
package app.analytics2

import android.app.Activity
import android.os.Build
import android.view.View
import fensatix.ShieldTracker

object ActivityViewFinder {
    @JvmStatic
    fun getRootView(activity: Activity?): View? {
        if (ShieldTracker.isTracked(ActivityViewFinder::class.java)) {
            return null
        }
        if (activity == null) {
            return null
        }
        try {
            val window = activity.window ?: return null
            return window.decorView.rootView
        } catch (e: Exception) {
            // swallowed; the caller gets null
        } catch (e: Throwable) {
            ShieldTracker.reportCrash(e, ActivityViewFinder::class.java)
        }
        return null
    }

    @JvmStatic
    fun isEmulator(): Boolean {
        // Each let stage returns early on a match, and each run throws away the previous result
        // and yields the next Build field to test.
        Build.FINGERPRINT.let {
            if (it.startsWith("generic") || it.startsWith("unknown")) {
                return true
            }
        }.run { Build.MODEL }
                .let {
                    if (it.contains("google_sdk")
                            || it.contains("Emulator")
                            || it.contains("Android SDK built for x86")) {
                        return true
                    }
                }.run { Build.MANUFACTURER }
                .let { if (it.contains("Genymotion")) return true }
                .run { Build.BRAND }
                .let { if (it.startsWith("generic")) Build.DEVICE.startsWith("generic") else false }
                .let { if (it) return true }

        // This is the last test, reached only when none of the earlier ones matched.
        return "google_sdk" == Build.PRODUCT
    }
}
