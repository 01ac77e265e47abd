/*
 * For every rect in every list of the map, ignoring keys, shifts it by the fixed offset and draws
 * it twice with the shared tintPaint. The first pass fills it in the given color at alpha 50 of
 * 255. The second pass outlines it, and because setting color also resets alpha, the outline uses
 * the color's own alpha.
 */
package com.cyvazo.sdk.recorder

import android.graphics.Paint
import android.graphics.Rect
import com.cyvazo.sdk.screenshot.ScreenshotConstructor

internal class TintedRectsDrawer(
    private val offsetX: Int,
    private val offsetY: Int,
    private val screenshotConstructor: ScreenshotConstructor
) : (Map<*, List<Rect>>, Int) -> Unit {

    override fun invoke(map: Map<*, List<Rect>>, value: Int) {
        for ((_, rectangles) in map) {
            for (rectangle in rectangles) {
                // This mutates the caller's rect, so running over the same map twice shifts it
                // twice.
                rectangle.offset(offsetX, offsetY)

                screenshotConstructor.tintPaint.run {
                    style = Paint.Style.FILL
                    color = value
                    alpha = 50
                }
                screenshotConstructor.canvas.drawRect(rectangle, screenshotConstructor.tintPaint)

                screenshotConstructor.tintPaint.run {
                    style = Paint.Style.STROKE
                    color = value
                }
                screenshotConstructor.canvas.drawRect(rectangle, screenshotConstructor.tintPaint)
            }
        }
    }
}
