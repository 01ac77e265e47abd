/*
 * Shifts each given rect in place by the fixed offset, then draws it on the constructor's canvas
 * with rectPaint. For example, offset (10, 20) turns (0, 0, 5, 5) into (10, 20, 15, 25).
 */
package com.cyvazo.sdk.recorder

import android.graphics.Rect
import com.cyvazo.sdk.screenshot.ScreenshotConstructor

internal class OffsetRectDrawer(
    private val offsetX: Int,
    private val offsetY: Int,
    private val screenshotConstructor: ScreenshotConstructor
) : (Rect) -> Unit {
    override fun invoke(rect: Rect) {
        rect.offset(offsetX, offsetY)
        screenshotConstructor.canvas.drawRect(rect, screenshotConstructor.rectPaint)
    }
}
