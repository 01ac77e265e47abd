/*
 * Captures the arguments for a composable call so it can run later as a two-argument function.
 * invoke treats its first argument as the Composer and its second as an Integer, appends them
 * after the captured values, and calls one of four composables chosen by variant. All fields are
 * final, so the call is fixed at construction. The typed constructors fix variant to 1 or 2. The
 * generic one takes variant from the caller, who must supply objects of the types that variant
 * casts to, or invoke throws ClassCastException.
 */
package com.stripe.android.customersheet.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.stripe.android.core.utils.UserFacingLogger;
import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.link.ui.PrimaryButtonKt;
import com.stripe.android.link.ui.PrimaryButtonState;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext;
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel;

import kotlin.jvm.functions.Function1;

public final class ComposableFormLambda implements lambdas.ComposableFunction2 {
    // Selects which composable the captured values are forwarded to.
    public final int variant;
    /**
     * Slot meaning depends on variant: add-payment-method state in 0, the box scope in 1, sign-up
     * state in 2, and the autocomplete view model otherwise.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    /**
     * Holds the logger in 0, the click action in 1, the keyboard controller in 2, and an Integer
     * otherwise.
     */
    public final Object third;
    /**
     * Passed unchanged to every branch as the int just before the Composer.
     */
    public final int changed;

    /**
     * Fixes variant 1, so invoke forwards these values to the primary button composable.
     */
    public ComposableFormLambda(final BoxScope boxScope, final PrimaryButtonState state, final boolean flag, final lambdas.ComposableAction onClick, final int changed) {
        this.variant = 1;
        this.first = boxScope;
        this.second = state;
        this.flag = flag;
        this.third = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            case 0: {
                return CustomerSheetScreenKt.h((CustomerSheetViewState.AddPaymentMethod) this.first, (Function1) this.second, (UserFacingLogger) this.third, this.flag, this.changed, (Composer) o, (Integer) o2);
            }
            case 1: {
                return PrimaryButtonKt.b((BoxScope) this.first, (PrimaryButtonState) this.second, this.flag, (lambdas.ComposableAction) this.third, this.changed, (Composer) o, (Integer) o2);
            }
            case 2: {
                // Unlike the other branches, the flag leads the argument list here.
                return SignUpScreenKt.i(this.flag, (SignUpScreenState) this.first, (lambdas.ComposableAction) this.second, (SoftwareKeyboardController) this.third, this.changed, (Composer) o, (Integer) o2);
            }
            // Catches 3 and every other unmatched value, including negatives.
            default: {
                return AutocompleteScreenKt.e((AutocompleteViewModel) this.first, (AutocompleteAppearanceContext) this.second, (Integer) this.third, this.flag, this.changed, (Composer) o, (Integer) o2);
            }
        }
    }

    /**
     * The only constructor that can produce variant 0 or the default branch. Its argument order is
     * first, second, third, flag, changed, then variant.
     */
    public ComposableFormLambda(final Object first, final Object second, final Object third, final boolean flag, final int changed, final int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Fixes variant 2 for the sign-up screen; the state, action and keyboard controller fill
     * first, second and third in that order.
     */
    public ComposableFormLambda(final boolean flag, final SignUpScreenState state, final lambdas.ComposableAction action, final SoftwareKeyboardController keyboardController, final int changed) {
        this.variant = 2;
        this.flag = flag;
        this.first = state;
        this.second = action;
        this.third = keyboardController;
        this.changed = changed;
    }
}
