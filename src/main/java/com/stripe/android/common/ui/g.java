/*
 * Deferred call to one of two composables sharing a String, a long, three booleans and an int:
 * kind 0, from the TextStyle constructor, calls PrimaryButtonKt.a, and kind 1, from the
 * ResolvableString constructor, calls DropdownFieldUIKt.e.
 */
package com.stripe.android.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.uicore.elements.DropdownFieldUIKt;

public final class g implements functions.ComposableFunction2 {

    public final int d;
    /**
     * Holds the TextStyle for kind 0 or the ResolvableString for kind 1.
     */
    public final Object k;
    public final boolean e;
    public final String f;
    public final long g;
    public final boolean h;
    public final boolean i;
    public final int j;

    public g(String label, long color, TextStyle arg, boolean enabled, boolean readOnly, boolean isError, int changed) {
        this.d = 0;
        this.f = label;
        this.g = color;
        this.k = arg;
        this.e = enabled;
        this.h = readOnly;
        this.i = isError;
        this.j = changed;
    }

    public g(ResolvableString arg, boolean enabled, String label, long color, boolean readOnly, boolean isError, int changed) {
        this.d = 1;
        this.k = arg;
        this.e = enabled;
        this.f = label;
        this.g = color;
        this.h = readOnly;
        this.i = isError;
        this.j = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.d) {
            // Kind 0 passes k after the String and long, while kind 1 passes k and e first,
            // matching each callee's parameter order.
            case 0:
                return PrimaryButtonKt.a(f, g, (TextStyle) this.k, e, h, i, j, (Composer)composerArg, (Integer)changedArg);
            default:
                return DropdownFieldUIKt.e((ResolvableString)this.k, e, f, g, h, i, j, (Composer)composerArg, (Integer)changedArg);
        }
    }
}
