/*
 * Matches a Surface holder whose view is this exact SurfaceView by identity; a holder with a null
 * view never matches.
 */
package com.cyvazo.sdk.recorder

import android.view.SurfaceView
import com.cyvazo.sdk.screenshot.ScreenshotConstructor

internal class SurfaceViewMatcher(private val surfaceView: SurfaceView) : (ScreenshotConstructor.ViewHolder.Surface) -> Boolean {
    override fun invoke(surfaceViewHolder: com.cyvazo.sdk.screenshot.ScreenshotConstructor.ViewHolder.Surface) = (surfaceViewHolder.view === surfaceView)
}
