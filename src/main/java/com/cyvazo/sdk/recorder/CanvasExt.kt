/*
 * Lets callers pass an integer android.graphics.Rect to Canvas.drawRoundRect by converting its
 * four edges to floats.
 */
package com.cyvazo.sdk.recorder

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

internal fun Canvas.drawRoundRect(rect: Rect, rx: Float, ry: Float, paint: Paint) {
    drawRoundRect(
        rect.left.toFloat(),
        rect.top.toFloat(),
        rect.right.toFloat(),
        rect.bottom.toFloat(),
        rx, ry, paint
    )
}
