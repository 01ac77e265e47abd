// Replacement for the screen-recording SDK's screenshot model (com.cyvazo.sdk, served by no registry).
package com.cyvazo.sdk.screenshot.model

import android.graphics.Bitmap

/** One captured frame of the app's windows. */
class Screenshot(val bitmap: Bitmap, val timestamp: Long)
