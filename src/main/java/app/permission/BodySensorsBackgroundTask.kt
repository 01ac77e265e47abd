/*
 * Handles background body sensor access as a permission chain step, in the same shape as the
 * location step: marked granted below API 33, finished if already held, and asked for only when
 * BODY_SENSORS is held. The request goes through the fragment's launcher.
 */
package app.permission

import android.Manifest
import android.os.Build
import permissions.PermissionChecker

class BodySensorsBackgroundTask : PermissionTask() {
    
    override fun request() {
        val builder = pb as PermissionBuilder
        if (builder.pendingPermissions.contains(Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            // BODY_SENSORS_BACKGROUND exists as a runtime permission only from API 33.
            if (Build.VERSION.SDK_INT < 33) {
                builder.pendingPermissions.remove(Manifest.permission.BODY_SENSORS_BACKGROUND)
                builder.grantedPermissions.add(Manifest.permission.BODY_SENSORS_BACKGROUND)
                finish()
            } else if (PermissionChecker.isGranted(builder.context(), Manifest.permission.BODY_SENSORS_BACKGROUND)) {
                finish()
            } else {
                // Without foreground BODY_SENSORS the step ends without asking.
                if (PermissionChecker.isGranted(builder.context(), Manifest.permission.BODY_SENSORS)) {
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
     * The argument is ignored and the builder and task are stored on the fragment so the result
     * callback can resume the chain.
     */
    override fun requestAgain(permissions: List<String>) {
        val builder = pb as PermissionBuilder
        val context = builder.fragment()
        context.permissionBuilder = builder
        context.chainTask = this
        val launcher = context.bodySensorsBackgroundLauncher
        launcher.launch(Manifest.permission.BODY_SENSORS_BACKGROUND)
    }
}
