/*
 * Passes a view to the constructor's surfaceViews through += only when it is a SurfaceView with a
 * valid surface and nonzero width and height. It ignores every other view.
 */
package com.cyvazo.sdk.recorder

import android.view.SurfaceView
import android.view.View
import com.cyvazo.sdk.common.utils.extensions.plusAssign
import com.cyvazo.sdk.screenshot.ScreenshotConstructor

internal class SurfaceCollector(private val constructor: ScreenshotConstructor) : (View) -> Unit {
    override fun invoke(view: View) {
        if (view is SurfaceView && view.holder.surface.isValid && view.width > 0 && view.height > 0) {
            constructor.surfaceViews += view
        }
    }
}
