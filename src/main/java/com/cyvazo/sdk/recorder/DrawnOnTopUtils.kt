package com.cyvazo.sdk.recorder

import android.view.SurfaceView
import com.cyvazo.sdk.common.utils.extensions.get
import com.cyvazo.sdk.common.utils.extensions.toKClass
import com.cyvazo.sdk.screenshot.R

/**
 * Tells whether this [SurfaceView] is drawn on top. Only a FlutterSurfaceView is checked, by reading its
 * renderTransparently member reflectively. The result is cached in a view tag.
 */
fun SurfaceView.isDrawnOnTop(): Boolean {
    (getTag(R.id.sl_tag_drawn_on_top) as? Boolean)?.let {
        return it
    }

    // Any other class gives false; a failed or null reflective read also falls back to false.
    val isDrawnOnTop = if (this::class == "io.flutter.embedding.android.FlutterSurfaceView".toKClass()) {
        runCatching {
            get("renderTransparently") as Boolean?
        }.getOrNull() ?: false
    } else {
        false
    }

    // Caches the result on the view, so later changes to renderTransparently are not seen by this
    // view.
    setTag(R.id.sl_tag_drawn_on_top, isDrawnOnTop)
    return isDrawnOnTop
}
