/*
 * Runnable that draws one root view into its holder's bitmap, counts the capture and adds the draw
 * time to the static totals in z_2, then decreases the shared Barrier.
 */
package com.cyvazo.sdk.recorder;

import android.view.View;

import com.cyvazo.sdk.common.utils.Barrier;
import com.cyvazo.sdk.screenshot.ScreenshotConstructor;

import kotlin.Unit;

public final class m_2 implements Runnable {

    public final Barrier a;
    public final ScreenshotConstructor b;
    public final View c;
    public final ScreenshotConstructor.ViewHolder.Root d;

    public m_2(Barrier barrier, ScreenshotConstructor screenshotConstructor, View view, ScreenshotConstructor.ViewHolder.Root root) {
        this.a = barrier;
        this.b = screenshotConstructor;
        this.c = view;
        this.d = root;
    }

    @Override
    public final void run() {
        ScreenshotConstructor screenshotConstructor = this.b;
        View view = this.c;
        ScreenshotConstructor.ViewHolder.Root root = this.d;
        // count the root view capture and add its duration to the stats
        z_2.b(z_2.h() + 1);
        long startDrawNanos = System.nanoTime();
        // The finally block adds the elapsed nanoseconds even when drawView throws, so failed
        // draws are timed too.
        try {
            screenshotConstructor.d.drawView(view, root.getWindowDescription(), root.getViewDescription(), root.getBitmap());
            Unit unitValue = Unit.INSTANCE;
        } finally {
            z_2.f(z_2.g() + (System.nanoTime() - startDrawNanos));
        }
        // Reached only when drawView returns normally.
        this.a.decrease();
    }
}
