package callbacks

import app.permission.RequestCallback
import logging.ErrorLogger

/**
 * The outcome of a permission request started from a screen (kind 10: the main screen's
 * microphone, notification and media request, ClickActionListener kind 4). The screen works
 * either way: a refused permission is asked for again where it is needed (the dial pad's call).
 */
class ActivityCallback(private val activity: Any, private val kind: Int) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (!allGranted) ErrorLogger.warn("Permissions refused: $deniedList")
    }
}
