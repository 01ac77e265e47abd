/*
 * Deferred call to one of two primary-button composables taking a BoxScope and two booleans: kind
 * 0, set by the ComposableAction constructor, calls PrimaryButtonKt.b, and kind 1, set by the
 * String constructor, calls PrimaryButtonNewKt.i.
 */
package com.stripe.android.common.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;

import functions.ComposableAction;

public final class f implements functions.ComposableFunction2 {

    public final int d;
    public final BoxScope e;
    /**
     * Holds the ComposableAction for kind 0 or the String for kind 1; invoke casts it to match.
     */
    public final Object i;
    public final boolean f;
    public final boolean g;
    public final int h;

    public f(BoxScope boxScope, boolean firstFlag, boolean secondFlag, ComposableAction arg, int changed) {
        this.d = 0;
        this.e = boxScope;
        this.f = firstFlag;
        this.g = secondFlag;
        this.i = arg;
        this.h = changed;
    }

    public f(BoxScope boxScope, String arg, boolean firstFlag, boolean secondFlag, int changed) {
        this.d = 1;
        this.e = boxScope;
        this.i = arg;
        this.f = firstFlag;
        this.g = secondFlag;
        this.h = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.d) {
            case 0:
                return PrimaryButtonKt.b(e, f, g, (ComposableAction)this.i, h, (Composer)composerArg, (Integer)changedArg);
            // Only kind 1 reaches this branch, since the constructors set nothing but 0 and 1.
            default:
                return PrimaryButtonNewKt.i(e, (String)this.i, f, g, h, (Composer)composerArg, (Integer)changedArg);
        }
    }
}
