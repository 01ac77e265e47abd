/*
 * A Compose draw modifier that reaches the platform canvas through reflective field reads and,
 * when that canvas is a ComposeCanvas, either registers an embedded Android view or wraps the
 * content drawing between beginModifier and endModifier; otherwise it just draws the content.
 */
package com.cyvazo.sdk.wireframe.canvas.compose

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

import com.cyvazo.sdk.common.utils.extensions.get
import com.cyvazo.sdk.common.utils.extensions.toKClass

data class SmartlookModifier(
        val id: String?,
        val isSensitive: Boolean?
) : DrawModifier {

    companion object {
        /**
         * Resolved once per class load; only a draw lambda of exactly this class counts as coming
         * from an Android view holder.
         */
        private val androidViewHolderClass = "androidx.compose.ui.viewinterop.AndroidViewHolder\$layoutNode\$1\$coreModifier\$1".toKClass()
    }

    override fun ContentDrawScope.draw() {
        // Compose keeps the platform canvas in internal fields, so it is read reflectively
        val androidCanvas: Canvas? = try {
            this.get<Any>("canvasDrawScope")?.get<Any>("drawParams")?.get<Any>("canvas")?.get<Canvas>("internalCanvas")
        } catch (e: NoSuchFieldException) {
            null
        }
        // A null canvas or any other canvas type falls through to a plain drawContent.
        val composeCanvas = androidCanvas as? ComposeCanvas
        if (composeCanvas != null) {
            val androidView: View? = try {
                // Takes the holder's first child, so an empty holder gives null and the modifier
                // path below.
                this.get<Any>("drawEntity")?.get<Any>("next")?.get<Any>("modifier")?.get<Any>("onDraw")?.takeIf { it::class == androidViewHolderClass }?.get<ViewGroup>("this\$0")?.getChildAt(0)
            } catch (e: NoSuchFieldException) {
                null
            }
            if (androidView != null) {
                composeCanvas.registerAndroidView(androidView, this@SmartlookModifier)
            } else {
                val customText = try {
                    this.get<Any>("drawEntity")?.toString()
                } catch (e: NoSuchFieldException) {
                    null
                } ?: "_unknown"
                // drawContent must stay between these two calls so its output is attributed to
                // this modifier.
                composeCanvas.beginModifier(this@SmartlookModifier, customText)
                drawContent()
                composeCanvas.endModifier()
            }
        } else {
            drawContent()
        }
    }

}
