// Replacement for the screen-recording SDK's drawer interface (com.cyvazo.sdk, served by no
// registry); ViewBitmapRenderer implements it.
package com.cyvazo.sdk.recorder

import android.graphics.Bitmap
import android.view.SurfaceView
import android.view.View
import com.cyvazo.sdk.wireframe.model.Wireframe

interface ViewDrawer {
    fun drawView(
        view: View,
        windowDescription: Wireframe.Frame.Scene.Window,
        viewDescription: Wireframe.Frame.Scene.Window.View,
        bitmap: Bitmap
    )

    fun drawSurface(view: SurfaceView, bitmap: Bitmap)
}
