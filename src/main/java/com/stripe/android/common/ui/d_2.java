/*
 * Deferred call to one of eight composable functions taking a single argument: the constructor
 * stores that argument in e, two ints in f and g and a kind in d, and invoke dispatches on d,
 * passing e, f, g and then the composer and flags it receives. Kinds 0 to 6 cast e to Modifier;
 * any other kind casts it to BacsMandateConfirmationViewModel.
 */
package com.stripe.android.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.ui.LinkDividerKt;
import com.stripe.android.link.ui.inline.LinkOptionalInlineSignupKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationViewModel;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.paymentsheet.ui.SelectedBadgeKt;
import com.stripe.android.paymentsheet.ui.WalletsDividerKt;
import com.stripe.android.ui.core.elements.AffirmElementUIKt;

public final class d_2 implements functions.ComposableFunction2 {

    public final int d;
    public final Object e;
    public final int f;
    public final int g;

    /**
     * The type of arg must suit the kind given, a Modifier for 0 to 6 and the view model
     * otherwise, or the cast in invoke throws ClassCastException.
     */
    public d_2(Object arg, int changed, int changedDefault, int kind) {
        this.d = kind;
        this.e = arg;
        this.f = changed;
        this.g = changedDefault;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.d) {
            case 3:
                return PrimaryButtonNewKt.a((Modifier)this.e, f, g, (Composer)composerArg, (int)changedArg);
            case 4:
                return SelectedBadgeKt.a((Modifier)this.e, f, g, (Composer)composerArg, (int)changedArg);
            case 1:
                return LinkDividerKt.a((Modifier)this.e, f, g, (Composer)composerArg, (int)changedArg);
            case 6:
                return AffirmElementUIKt.a((Modifier)this.e, f, g, (Composer)composerArg, (int)changedArg);
            case 2:
                return LinkOptionalInlineSignupKt.d((Modifier)this.e, f, g, (Composer)composerArg, (int)changedArg);
            case 0:
                return LoadingIndicatorKt.a((Modifier)this.e, f, g, (Composer)composerArg, (int)changedArg);
            case 5:
                return WalletsDividerKt.b((Modifier)this.e, f, g, (Composer)composerArg, (int)changedArg);
            // Catches every kind outside 0 to 6, for example 7.
            default:
                return BacsMandateConfirmationFormKt.d((BacsMandateConfirmationViewModel)this.e, f, g, (Composer)composerArg, (int)changedArg);
        }
    }
}
