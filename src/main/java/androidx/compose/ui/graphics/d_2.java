/*
 * Returns enum ordinals of fixed ColorSpace.Named constants, and reads channel 0's minimum (b) and
 * maximum (l) from an Rgb color space.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public abstract class d_2 {
    public static int B() {
        return ColorSpace.Named.ACES.ordinal();
    }

    public static int c() {
        return ColorSpace.Named.LINEAR_SRGB.ordinal();
    }

    public static float l(ColorSpace.Rgb rgb) {
        // Only component 0 is read. The bounds of the other channels are not read here.
        return rgb.getMaxValue(0);
    }

    public static float b(ColorSpace.Rgb rgb) {
        return rgb.getMinValue(0);
    }

    public static int m() {
        return ColorSpace.Named.NTSC_1953.ordinal();
    }

    public static int v() {
        return ColorSpace.Named.PRO_PHOTO_RGB.ordinal();
    }

    public static int y() {
        return ColorSpace.Named.SMPTE_C.ordinal();
    }

    public static int r() {
        return ColorSpace.Named.SRGB.ordinal();
    }
}
