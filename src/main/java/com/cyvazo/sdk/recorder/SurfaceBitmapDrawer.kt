/*
 * Draws the captured bitmap of each surface holder in one root onto the constructor's canvas,
 * scaled into its description rect, for holders whose view passes the predicate. Holders with a
 * null view are skipped. This lets callers draw visible and hidden surfaces in separate passes.
 */
package com.cyvazo.sdk.recorder

import android.view.SurfaceView
import com.cyvazo.sdk.screenshot.ScreenshotConstructor

internal class SurfaceBitmapDrawer(
    private val root: ScreenshotConstructor.ViewHolder.Root,
    private val screenshotConstructor: ScreenshotConstructor
) : ((SurfaceView) -> Boolean) -> Unit {
    override fun invoke(predicate: (SurfaceView) -> Boolean) {
        for (surfaceViewHolder in root.surfaceViewHolders) {
            if (surfaceViewHolder.view?.let { predicate(it) } == true) {
                screenshotConstructor.canvas.drawBitmap(
                    surfaceViewHolder.bitmap,
                    null,
                    surfaceViewHolder.viewDescription.rect,
                    null
                )
            }
        }
    }
}
