/*
 * Stores up to five objects, a flag and two int arguments. On invoke it passes them, with the
 * Composer and Integer it receives, to one of four screen-level composables chosen by variant: the
 * customer sheet screen, a payment method form, an embedded payment method layout, or a menu for
 * the default. Slots are not read in a fixed order; each branch reads them in the order its target
 * expects, so whichever constructor filled them must follow that mapping. Two constructors fix
 * variants 0 and 1, and the generic one takes the variant from the caller.
 */
package com.stripe.android.customersheet.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.core.utils.UserFacingLogger;
import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments;
import com.stripe.android.paymentsheet.ui.PaymentMethodFormKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.ui.core.elements.menu.MenuKt;
import com.stripe.android.uicore.image.StripeImageLoader;

import java.util.List;

import kotlin.jvm.functions.Function1;

import callbacks.FunctionDelegate;

public final class ComposableScreenLambda implements lambdas.ComposableFunction2 {
    // Selects which composable the captured values are forwarded to.
    public final int variant;
    public final Object first;
    public final boolean flag;
    /**
     * Holds the Modifier in 0, 1 and the default branch, but the current selection in variant 2.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds the logger in 0, the list in 1, a content function in 2, and a content lambda in the
     * default branch.
     */
    public final Object fifth;
    public final int changed;
    public final int defaults;

    public ComposableScreenLambda(final CustomerSheetViewState viewState, final boolean flag, final Modifier modifier, final Function1 firstCallback, final Function1 secondCallback, final UserFacingLogger logger, final int changed, final int defaults) {
        this.variant = 0;
        this.first = viewState;
        this.flag = flag;
        this.second = modifier;
        this.third = firstCallback;
        this.fourth = secondCallback;
        this.fifth = logger;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.variant) {
            case 0: {
                return CustomerSheetScreenKt.b((CustomerSheetViewState) this.first, this.flag, (Modifier) this.second, (Function1) this.third, (Function1) this.fourth, (UserFacingLogger) this.fifth, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 1: {
                // The form reads its slots out of order: the String from first, form arguments
                // from fourth, the callback from third, the list from fifth and the Modifier from
                // second. This mirrors how the variant 1 constructor stores them.
                return PaymentMethodFormKt.a((String) this.first, (FormArguments) this.fourth, this.flag, (Function1) this.third, (List) this.fifth, (Modifier) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 2: {
                return PaymentMethodEmbeddedLayoutUIKt.p((List) this.first, (PaymentMethodVerticalLayoutInteractor.Selection) this.second, this.flag, (StripeImageLoader) this.third, (PaymentSheet.Appearance.Embedded) this.fourth, (lambdas.ComposableFunction2) this.fifth, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            // Reached by 3 and by any value other than 0, 1 or 2.
            default: {
                return MenuKt.a((lambdas.ComposableAction) this.first, (Modifier) this.second, this.flag, (PaddingValues) this.third, (MutableInteractionSource) this.fourth, (lambdas.ComposableLambda1) this.fifth, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
        }
    }

    /**
     * Because fifth is declared as FunctionDelegate here, the object passed must also pass the
     * cast its variant applies in invoke, such as ComposableFunction2 for variant 2.
     */
    public ComposableScreenLambda(final Object first, final Object second, final boolean flag, final Object third, final Object fourth, final FunctionDelegate fifth, final int changed, final int defaults, final int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Writes the slots in the scattered order that the variant 1 branch reads back, so changing
     * one requires changing the other.
     */
    public ComposableScreenLambda(final String selectedPaymentMethodCode, final FormArguments formArguments, final boolean flag, final Function1 callback, final List list, final Modifier modifier, final int changed, final int defaults) {
        this.variant = 1;
        this.first = selectedPaymentMethodCode;
        this.fourth = formArguments;
        this.flag = flag;
        this.third = callback;
        this.fifth = list;
        this.second = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
