/*
 * Adapts a FormHelper and a String code into a Kotlin Function1, with an integer variant choosing
 * which of three helpers receives them.
 */
package com.stripe.android.paymentelement.embedded.content;

import com.stripe.android.paymentsheet.FormHelper;
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor;

import kotlin.jvm.functions.Function1;

public final class FormHelperInvoker implements Function1 {
    public final int variant;
    public final FormHelper formHelper;

    /**
     * Takes formHelper before variant, the reverse of the field order.
     */
    public FormHelperInvoker(FormHelper formHelper, int variant) {
        this.variant = variant;
        this.formHelper = formHelper;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return DefaultEmbeddedContentHelper.onFormHelperCode(this.formHelper, (String) obj);
            case 1:
                return DefaultPaymentMethodVerticalLayoutInteractor.Companion.mapCodeWithFormHelper(this.formHelper, (String) obj);
            // Only 0 and 1 have their own cases; any other value, including negatives, reaches
            // resolveCodeWithFormHelper.
            default:
                return DefaultPaymentMethodVerticalLayoutInteractor.Companion.resolveCodeWithFormHelper(this.formHelper, (String) obj);
        }
    }
}
