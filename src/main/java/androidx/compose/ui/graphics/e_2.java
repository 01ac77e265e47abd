/*
 * Static helpers around Android platform APIs. They return ordinals of more ColorSpace.Named
 * constants and build a Typeface.Builder from a file and font variation axes. They also set
 * StaticLayout justification mode and View focusability.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.text.StaticLayout;
import android.view.View;

import java.io.File;

public abstract class e_2 {
    public static int a() {
        return ColorSpace.Named.ACESCG.ordinal();
    }

    public static int y() {
        return ColorSpace.Named.ADOBE_RGB.ordinal();
    }

    public static int w() {
        return ColorSpace.Named.BT2020.ordinal();
    }

    public static int A() {
        return ColorSpace.Named.BT709.ordinal();
    }

    public static int C() {
        return ColorSpace.Named.CIE_LAB.ordinal();
    }

    public static Typeface.Builder g(File file) {
        return new Typeface.Builder(file);
    }

    public static FontVariationAxis j(float f) {
        // The axis tag is fixed to wght; k builds an axis for any tag string.
        return new FontVariationAxis("wght", f);
    }

    public static void m() {
    }

    public static void o(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }

    /**
     * The int comes before the view, and it must be one of the View focusability constants that
     * the int overload of setFocusable accepts.
     */
    public static void n(int i, View view) {
        view.setFocusable(i);
    }

    public static FontVariationAxis k(String str, float f) {
        return new FontVariationAxis(str, f);
    }
}
