/*
 * Accepts only surfaces for which isDrawnOnTop() returns true.
 */
package com.cyvazo.sdk.recorder

import android.view.SurfaceView

internal object VisibleSurfacePredicate : (SurfaceView) -> Boolean {
    override fun invoke(surfaceView: SurfaceView): Boolean = surfaceView.isDrawnOnTop()
}
