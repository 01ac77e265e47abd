package compat

import android.app.Activity
import android.os.Build

/** Lets the call screen show over the lock screen and wake the display (API 27 and later). */
object LockScreenCompat {

    @JvmStatic
    fun showWhenLocked(activity: Activity) {
        // Skipped below API 27, where these Activity methods do not exist; the same check guards
        // turnScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) activity.setShowWhenLocked(true)
    }

    @JvmStatic
    fun turnScreenOn(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) activity.setTurnScreenOn(true)
    }
}
