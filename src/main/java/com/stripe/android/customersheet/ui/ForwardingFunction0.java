/*
 * Wraps a one-argument callback as a no-argument action. invoke hands the stored function to one
 * of seven screen helpers picked by variant and returns that helper's result. Variant 6 and any
 * unmatched value go to the default helper.
 */
package com.stripe.android.customersheet.ui;

import kotlin.jvm.functions.Function1;

public final class ForwardingFunction0 implements lambdas.ComposableAction {
    // Selects which screen callback is invoked.
    public final int variant;
    /**
     * Never called here directly; it is passed as-is to whichever helper the variant selects.
     */
    public final Function1 function;

    public ForwardingFunction0(final Function1 function, final int variant) {
        this.variant = variant;
        this.function = function;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return CustomerSheetScreenKt$CustomerSheetScreen$5.a(this.function);
            }
            case 1: {
                return CustomerSheetScreenKt$CustomerSheetScreen$5.b(this.function);
            }
            case 2: {
                return CustomerSheetScreenKt.j(this.function);
            }
            case 3: {
                return CustomerSheetScreenKt.m(this.function);
            }
            case 4: {
                return CustomerSheetScreenKt.f(this.function);
            }
            case 5: {
                return CustomerSheetScreenKt.a(this.function);
            }
            // Reached for 6 and every value outside 0 to 5.
            default: {
                return CustomerSheetScreenKt.g(this.function);
            }
        }
    }
}
