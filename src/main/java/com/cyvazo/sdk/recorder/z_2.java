/*
 * Static counters that the capture runnables bump through paired getters and setters; i() turns
 * the nanosecond totals into milliseconds, packs them with the two counts into a ScreenshotStats
 * and zeroes every field, so each report covers only captures since the previous call.
 */
package com.cyvazo.sdk.recorder;

import com.cyvazo.sdk.screenshot.stats.ScreenshotStats;

// Accumulated screenshot durations in nanoseconds and capture counts, reported and reset by i()
public final class z_2 {

    public static long a;
    public static long b;
    // time spent capturing root views
    public static long c;
    // time spent capturing surface views
    public static long d;
    public static long e;
    // number of root view captures
    public static int f;
    // number of surface view captures
    public static int g;
    public static long h;

    /**
     * Accessor letters do not match field letters: a() reads b, b() reads e, c() reads h, d()
     * reads d, e() reads g, f() reads a, g() reads c, h() reads f.
     */
    public static final long a() {
        return b;
    }

    public static final long b() {
        return e;
    }

    public static final long c() {
        return h;
    }

    public static final long d() {
        return d;
    }

    public static final int e() {
        return g;
    }

    public static final long f() {
        return a;
    }

    public static final long g() {
        return c;
    }

    public static final int h() {
        return f;
    }

    public static ScreenshotStats i() {
        // Dividing by 1,000,000 turns nanoseconds into milliseconds, so c = 2,500,000 gives 2.5f;
        // f and g pass through as counts.
        ScreenshotStats stats = new ScreenshotStats(((float) a) / 1000000.0f, ((float) b) / 1000000.0f, ((float) c) / 1000000.0f, ((float) d) / 1000000.0f, ((float) e) / 1000000.0f, f, g, ((float) h) / 1000000.0f);
        a = 0;
        b = 0;
        c = 0;
        d = 0;
        e = 0;
        f = 0;
        g = 0;
        h = 0;
        return stats;
    }

    /**
     * a(int) sets g and b(int) sets f, while a(long) sets b and b(long) sets e, so the argument's
     * type picks the field.
     */
    public static final void a(int value) {
        z_2.g = value;
    }

    public static final void b(int value) {
        z_2.f = value;
    }

    public static final void c(long value) {
        z_2.h = value;
    }

    public static final void d(long value) {
        z_2.d = value;
    }

    public static final void e(long value) {
        z_2.a = value;
    }

    public static final void f(long value) {
        z_2.c = value;
    }

    public static final void a(long value) {
        z_2.b = value;
    }

    public static final void b(long value) {
        z_2.e = value;
    }
}
