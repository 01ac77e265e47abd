/*
 * Handles background location as a step in a permission chain. When it is pending, it is marked
 * granted below API 29, the step ends if it is already held, and otherwise it is asked for through
 * the fragment's launcher, but only when fine or coarse location is held. Every other path calls
 * finish() straight away.
 */
package app.permission

import android.Manifest
import android.os.Build
import permissions.PermissionChecker

class BackgroundLocationTask : PermissionTask() {
    
    override fun request() {
        val builder = pb as PermissionBuilder
        if (builder.pendingPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Background location became its own runtime permission in API 29; on older versions
            // it moves straight from pending to granted.
            if (Build.VERSION.SDK_INT < 29) {
                builder.pendingPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                builder.grantedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                finish()
            } else if (PermissionChecker.isGranted(builder.context(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                finish()
            } else {
                val hasFineLocation = PermissionChecker.isGranted(builder.context(), Manifest.permission.ACCESS_FINE_LOCATION)
                val hasCoarseLocation = PermissionChecker.isGranted(builder.context(), Manifest.permission.ACCESS_COARSE_LOCATION)
                // Without any foreground location the step ends without asking.
                if (hasFineLocation || hasCoarseLocation) {
                    requestAgain(emptyList())
                } else {
                    finish()
                }
            }
        } else {
            finish()
        }
    }
    
    /**
     * The permissions argument is ignored; only background location is requested.
     */
    override fun requestAgain(permissions: List<String>) {
        val builder = pb as PermissionBuilder
        val context = builder.fragment()
        // The builder and this task are stored on the fragment before launching so its result
        // callback can carry on the chain.
        context.permissionBuilder = builder
        context.chainTask = this
        val launcher = context.backgroundLocationLauncher
        launcher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }
}
