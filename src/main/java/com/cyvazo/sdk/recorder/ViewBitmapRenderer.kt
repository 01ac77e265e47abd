/*
 * Renders a view into a caller-supplied bitmap. The view is drawn on the UI thread through a
 * pooled Canvas, and then each TextureView inside it is painted in behind the existing pixels, at
 * the rectangle recorded in the window wireframe. Surface views are not rendered; their bitmap is
 * filled with solid black instead.
 */
package com.cyvazo.sdk.recorder

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import com.cyvazo.sdk.common.utils.runOnUiThreadSync
import com.cyvazo.sdk.screenshot.extension.forEachView
import com.cyvazo.sdk.wireframe.extension.findViewByInstance
import com.cyvazo.sdk.wireframe.model.Wireframe

internal class ViewBitmapRenderer : ViewDrawer {

    /**
     * DST_OVER draws new pixels only beneath those already present, so texture content fills gaps
     * without covering the view's own drawing.
     */
    private val paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    override fun drawView(
        view: View,
        windowDescription: Wireframe.Frame.Scene.Window,
        viewDescription: Wireframe.Frame.Scene.Window.View,
        bitmap: Bitmap
    ) {
        // Erase bitmap before drawing anything else
        bitmap.eraseColor(Color.TRANSPARENT)

        val canvas = CanvasPool.obtain()
        canvas.setBitmap(bitmap)

        var isLaidOut = false

        // isLaidOut is read inside the UI-thread block and checked again afterwards, so texture
        // copying is skipped for views that have no layout.
        runOnUiThreadSync {
            isLaidOut = view.isLaidOut

            if (isLaidOut) {
                view.background?.draw(canvas)

                val count = canvas.save()

                canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
                view.draw(canvas)

                canvas.restoreToCount(count)
            }
        }

        if (isLaidOut) {
            view.forEachView { textureView ->
                if (textureView is TextureView) {
                    textureView.bitmap?.also { textureBitmap ->
                        windowDescription.findViewByInstance(textureView)?.also {
                            canvas.drawBitmap(textureBitmap, null, it.rect, paint)
                        }
                    }
                }
            }
        }

        CanvasPool.release(canvas)
    }

    override fun drawSurface(view: SurfaceView, bitmap: Bitmap) {
        bitmap.eraseColor(Color.BLACK)
    }
}
