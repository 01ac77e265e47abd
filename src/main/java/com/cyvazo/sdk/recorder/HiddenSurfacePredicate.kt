/*
 * Accepts only surfaces for which isDrawnOnTop() returns false.
 */
package com.cyvazo.sdk.recorder

import android.view.SurfaceView

internal object HiddenSurfacePredicate : (SurfaceView) -> Boolean {
    override fun invoke(surfaceView: SurfaceView): Boolean = !surfaceView.isDrawnOnTop()
}
