/*
 * Adapts a captured platform ColorSpace to the DoubleFunction interface. The case number picks
 * which ColorSpaceVerificationHelper routine receives the color space and input value.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class g implements DoubleFunction {
    // Selects which lambda body invoke runs.
    public final int d;
    /**
     * The same color space is handed to both routines for every call.
     */
    public final ColorSpace e;

    public g(int i, ColorSpace colorSpace) {
        this.d = i;
        this.e = colorSpace;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        switch (this.d) {
            case 0:
                return ColorSpaceVerificationHelper.d(this.e, d);
            default:
                return ColorSpaceVerificationHelper.a(this.e, d);
        }
    }
}
