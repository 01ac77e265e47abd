/*
 * Runnable that draws a SurfaceView into the surface holder's bitmap, counts the capture and adds
 * its draw time to the surface totals in z_2, then decreases the shared Barrier.
 */
package com.cyvazo.sdk.recorder;

import android.view.SurfaceView;

import com.cyvazo.sdk.common.utils.Barrier;
import com.cyvazo.sdk.screenshot.ScreenshotConstructor;

import kotlin.Unit;

public final class n_2 implements Runnable {

    public final Barrier a;
    public final ScreenshotConstructor b;
    public final SurfaceView c;
    public final ScreenshotConstructor.ViewHolder.Surface d;

    public n_2(Barrier barrier, ScreenshotConstructor screenshotConstructor, SurfaceView surfaceView, ScreenshotConstructor.ViewHolder.Surface surface) {
        this.a = barrier;
        this.b = screenshotConstructor;
        this.c = surfaceView;
        this.d = surface;
    }

    @Override
    public final void run() {
        ScreenshotConstructor screenshotConstructor = this.b;
        SurfaceView surfaceView = this.c;
        ScreenshotConstructor.ViewHolder.Surface surface = this.d;
        // count the surface capture and add its duration to the stats
        z_2.a(z_2.e() + 1);
        long startDrawNanos = System.nanoTime();
        try {
            screenshotConstructor.d.drawSurface(surfaceView, surface.getBitmap());
            Unit unitValue = Unit.INSTANCE;
        } finally {
            z_2.d(z_2.d() + (System.nanoTime() - startDrawNanos));
        }
        // Reached only when drawSurface returns without throwing.
        this.a.decrease();
    }
}
