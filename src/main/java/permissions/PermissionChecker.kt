/*
 * Starts runtime-permission requests from either a fragment or an activity, and checks whether one
 * permission is held. Each init overload builds an ActionCallback of kind 0 with exactly one host
 * set and the other left null.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bridge.ActionCallback

/**
 * Where the app's runtime-permission requests start (DialPadClickListener:
 * init(fragment).permissions(...).request { ... }) and whether one permission is held.
 */
object PermissionChecker {
    @JvmStatic
    fun init(fragment: Fragment) = ActionCallback(kind = 0, first = fragment, second = null)

    @JvmStatic
    fun init(activity: FragmentActivity) = ActionCallback(kind = 0, first = null, second = activity)

    /**
     * True only when the context holds the permission right now, since checkSelfPermission
     * otherwise returns PERMISSION_DENIED.
     */
    @JvmStatic
    fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
