package callbacks

import permissions.PermissionCallback
import logging.ErrorLogger

/**
 * The outcome of a permission request started from a screen (kind 10: the main screen's
 * microphone, notification and media request, ClickActionListener kind 4). The screen works
 * either way: a refused permission is asked for again where it is needed (the dial pad's call).
 */
class ActivityCallback(private val activity: Any, private val kind: Int) : PermissionCallback {
    /**
     * Neither activity nor kind is read, so every request's outcome is handled the same way; perms
     * is ignored.
     */
    override fun onPermissionResult(granted: Boolean, perms: ArrayList<String>?, denied: ArrayList<String>) {
        // Only a refusal leaves a trace, as a warning listing the denied permissions.
        if (!granted) ErrorLogger.warn("Permissions refused: $denied")
    }
}
