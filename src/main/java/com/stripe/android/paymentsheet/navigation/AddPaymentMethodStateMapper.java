/*
 * Maps an AddPaymentMethodInteractor.State for the add-payment-method screens, with two captured
 * booleans forwarded unchanged and an integer variant picking the target.
 */
package com.stripe.android.paymentsheet.navigation;

import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor;

import kotlin.jvm.functions.Function1;

public final class AddPaymentMethodStateMapper implements Function1 {
    public final int variant;
    public final boolean capturedFirst;
    public final boolean capturedSecond;

    /**
     * variant is the last constructor argument even though it is the first field.
     */
    public AddPaymentMethodStateMapper(boolean capturedFirst, boolean capturedSecond, int variant) {
        this.variant = variant;
        this.capturedFirst = capturedFirst;
        this.capturedSecond = capturedSecond;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 maps for AddAnotherPaymentMethod; any other value maps for AddFirstPaymentMethod, both
        // receiving the booleans in the same order.
        switch (this.variant) {
            case 0:
                boolean first = this.capturedFirst;
                return PaymentSheetScreen.AddAnotherPaymentMethod.mapStateForAnother(first, this.capturedSecond, (AddPaymentMethodInteractor.State) obj);
            default:
                boolean firstValue = this.capturedFirst;
                return PaymentSheetScreen.AddFirstPaymentMethod.mapStateForFirst(firstValue, this.capturedSecond, (AddPaymentMethodInteractor.State) obj);
        }
    }
}
