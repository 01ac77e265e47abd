/*
 * Adapts a stored callback into a one-argument function. invoke casts its argument to the type the
 * chosen helper expects and passes it along with the stored function, so a caller supplying a
 * different type for that variant gets ClassCastException. Variants 0 to 2 have their own helpers,
 * and any other value is handled as a payment selection.
 */
package com.stripe.android.customersheet.ui;

import com.stripe.android.lpmfoundations.luxe.SupportedPaymentMethod;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.forms.FormFieldValues;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import kotlin.jvm.functions.Function1;

public final class ForwardingFunction1 implements Function1 {
    // Selects which screen callback receives the argument.
    public final int variant;
    /**
     * Forwarded unchanged, together with the cast argument, to the helper the variant selects.
     */
    public final Function1 function;

    public ForwardingFunction1(final Function1 function, final int variant) {
        this.variant = variant;
        this.function = function;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.variant) {
            case 0: {
                return CustomerSheetScreenKt$AddPaymentMethod$3.a(this.function, (SupportedPaymentMethod) o);
            }
            case 1: {
                return CustomerSheetScreenKt$AddPaymentMethod$3.b(this.function, (FormFieldValues) o);
            }
            case 2: {
                return CustomerSheetScreenKt.i(this.function, (DisplayableSavedPaymentMethod) o);
            }
            // Covers 3 and any other unmatched variant, so its argument must be a
            // PaymentSelection.
            default: {
                return CustomerSheetScreenKt.k(this.function, (PaymentSelection) o);
            }
        }
    }
}
