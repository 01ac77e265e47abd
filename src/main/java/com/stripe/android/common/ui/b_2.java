/*
 * Deferred call to one of several composable functions: each constructor stores up to four
 * arguments in the Object slots h, i, e and j, two ints in f and g and a kind in d, and invoke
 * later switches on d to call the matching function with those values plus the composer and change
 * flags it receives. Slots are untyped, so each case casts them back, and a slot holding the wrong
 * type fails with ClassCastException only when invoke runs.
 */
package com.stripe.android.common.ui;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.onramp.ui.OnrampKYCRefreshScreenKt;
import com.stripe.android.link.ui.ErrorTextKt;
import com.stripe.android.link.ui.ErrorTextStyle;
import com.stripe.android.link.ui.LinkNavHostKt;
import com.stripe.android.link.ui.PrimaryButtonState;
import com.stripe.android.link.ui.verification.VerificationViewState;
import com.stripe.android.link.ui.wallet.LinkInline2FASectionKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetFlowType;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonColors;
import com.stripe.android.paymentsheet.ui.PrimaryButtonShape;
import com.stripe.android.paymentsheet.ui.PrimaryButtonThemeKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonTypography;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.uicore.elements.OTPElement;

import functions.ComposableAction;

import kotlin.jvm.functions.Function1;

public final class b_2 implements functions.ComposableFunction2 {

    /**
     * Selects the target in invoke: 0 to 7 match a case, and any other value, including the 8 set
     * by the first constructor, falls to default.
     */
    public final int d;
    public final Object i;
    public final Object e;
    public final Object j;
    public final Object h;
    public final int f;
    public final int g;

    public b_2(PrimaryButtonColors colors, PrimaryButtonShape shape, PrimaryButtonTypography typography, functions.ComposableFunction2 content, int changed, int changedDefault) {
        // Kind 8 has no case of its own, so invoke reaches PrimaryButtonThemeKt.a through default.
        this.d = 8;
        this.i = colors;
        this.e = shape;
        this.j = typography;
        this.h = content;
        this.f = changed;
        this.g = changedDefault;
    }

    /**
     * The caller supplies the kind; arguments land in slot order h, i, e, j, which cases 0, 4, 5
     * and 7 read back in that order, while case 1 passes j before e.
     */
    public b_2(Object first, Object second, Object third, Object fourth, int changed, int changedDefault, int kind) {
        this.d = kind;
        this.h = first;
        this.i = second;
        this.e = third;
        this.j = fourth;
        this.f = changed;
        this.g = changedDefault;
    }

    /**
     * Here the third argument goes to j and the fourth to e, the reverse of the other generic
     * constructor; case 6 reads j as a ComposableAction and e as a Modifier.
     */
    public b_2(Object first, Object second, runtime.Callback callback, Modifier modifier, int changed, int changedDefault, int kind) {
        this.d = kind;
        this.h = first;
        this.i = second;
        this.j = callback;
        this.e = modifier;
        this.f = changed;
        this.g = changedDefault;
    }

    /**
     * Fixes kind 3; case 3 passes text, modifier, style and arrangement to ErrorTextKt.b in
     * declaration order.
     */
    public b_2(String text, Modifier modifier, ErrorTextStyle style, Arrangement.Horizontal horizontalArrangement, int changed, int changedDefault) {
        this.d = 3;
        this.h = text;
        this.e = modifier;
        this.i = style;
        this.j = horizontalArrangement;
        this.f = changed;
        this.g = changedDefault;
    }

    /**
     * Fixes kind 2; the two strings go to i and e and the content to h, and case 2 passes them as
     * i, e, h, j.
     */
    public b_2(String firstText, String secondText, functions.ComposableFunction2 content, ComposableAction action, int changed, int changedDefault) {
        this.d = 2;
        this.i = firstText;
        this.e = secondText;
        this.h = content;
        this.j = action;
        this.f = changed;
        this.g = changedDefault;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The default label sits mid-switch, but Java matches the listed cases regardless of
        // position, so only unlisted kinds reach it.
        switch (this.d) {
            case 4: return LinkNavHostKt.a((NavHostController) h, (String) i, (Modifier) e, (Function1) j, f, g, (Composer) composerArg, (int) changedArg);
            case 5: return com.stripe.android.link.ui.PrimaryButtonKt.g((PrimaryButtonState) h, (String) i, (Integer) e, (Integer) j, f, g, (Composer) composerArg, (int) changedArg);
            case 6: return LinkInline2FASectionKt.o((VerificationViewState) h, (OTPElement) i, (ComposableAction) j, (Modifier) e, f, g, (Composer) composerArg, (int) changedArg);
            case 3: return ErrorTextKt.b((String) h, (Modifier) e, (ErrorTextStyle) i, (Arrangement.Horizontal) j, f, g, (Composer) composerArg, (int) changedArg);
            case 7: return PaymentSheetScreenKt.d((BaseSheetViewModel) h, (PaymentSheetFlowType) i, (Modifier) e, (ScrollState) j, f, g, (Composer) composerArg, (int) changedArg);
            case 2: return OnrampKYCRefreshScreenKt.d((String) i, (String) e, (functions.ComposableFunction2) h, (ComposableAction) j, f, g, (Composer) composerArg, (int) changedArg);
            default: return PrimaryButtonThemeKt.a((PrimaryButtonColors) i, (PrimaryButtonShape) e, (PrimaryButtonTypography) j, (functions.ComposableFunction2) h, f, g, (Composer) composerArg, (int) changedArg);
            case 1: return CustomerSheetScreenKt.l((CustomerSheetViewState.SelectPaymentMethod) h, (Function1) i, (Function1) j, (Modifier) e, f, g, (Composer) composerArg, (int) changedArg);
            case 0: return BottomSheetScaffoldKt.a((functions.ComposableFunction2) h, (functions.ComposableFunction2) i, (Modifier) e, (ScrollState) j, f, g, (Composer) composerArg, (int) changedArg);
        }
    }
}
