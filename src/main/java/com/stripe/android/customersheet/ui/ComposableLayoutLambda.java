/*
 * Defers a composable call that needs one value, a second object and two int arguments, and runs
 * it when invoked with a Composer and an Integer. The variant field picks among twelve targets.
 * Variants 0 through 10 each map to one composable, and any other value falls through to the link
 * menu item. Most targets take the value first and a Modifier second, but variants 3, 4 and 7 put
 * the Modifier first. Variants 1 and 2 store a nested composable where the Modifier would be. The
 * two constructors differ only in parameter order and fill the same five fields.
 */
package com.stripe.android.customersheet.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.link.LinkAppearance;
import com.stripe.android.link.theme.ColorKt;
import com.stripe.android.link.theme.ThemeKt;
import com.stripe.android.link.ui.LinkLoadingScreenKt;
import com.stripe.android.link.ui.ScrollableTopLevelColumnKt;
import com.stripe.android.link.ui.menu.LinkMenuItem;
import com.stripe.android.link.ui.menu.LinkMenuKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel;
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.AddPaymentMethodKt;
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.stripe.android.ui.core.elements.AuBecsDebitMandateElementUIKt;
import com.stripe.android.ui.core.elements.AuBecsDebitMandateTextElement;
import com.stripe.android.ui.core.elements.MandateTextElement;
import com.stripe.android.ui.core.elements.MandateTextUIKt;
import com.stripe.android.uicore.SectionStyle;

public final class ComposableLayoutLambda implements lambdas.ComposableFunction2 {
    // Selects which composable the captured values are forwarded to.
    public final int variant;
    /**
     * Usually the Modifier, but holds the nested content function in variants 1 and 2.
     */
    public final Object second;
    /**
     * The main value the target renders, such as a view state, interactor, element or menu item.
     * It holds a Dp in variant 3 and a content lambda in variant 4.
     */
    public final Object first;
    public final int changed;
    /**
     * Passed unchanged as the second int to every target, directly after changed.
     */
    public final int defaults;

    /**
     * Parameter order is changed, defaults, variant, modifier, value. Because the fourth argument
     * is typed Modifier, this form suits variants whose second slot is a Modifier, not 1 or 2.
     */
    public ComposableLayoutLambda(final int changed, final int defaults, final int variant, final Modifier modifier, final Object value) {
        this.variant = variant;
        this.second = modifier;
        this.first = value;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each branch casts the captured slots to its target's parameter types. A slot holding the
        // wrong type for the chosen variant throws ClassCastException here, not at construction.
        switch (this.variant) {
            case 0: {
                return CustomerSheetScreenKt.c((CustomerSheetViewState.UpdatePaymentMethod) this.first, (Modifier) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 1: {
                return ColorKt.a((SectionStyle) this.first, (lambdas.ComposableFunction2) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 2: {
                return ThemeKt.c((LinkAppearance) this.first, (lambdas.ComposableFunction2) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 3: {
                // The Modifier goes ahead of the value here, matching the loading screen's
                // parameter order.
                return LinkLoadingScreenKt.a((Modifier) this.second, (Dp) this.first, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 4: {
                return ScrollableTopLevelColumnKt.a((Modifier) this.second, (lambdas.ComposableLambda1) this.first, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 5: {
                return PollingScreenKt.a((PollingViewModel) this.first, (Modifier) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 6: {
                return AddPaymentMethodKt.d((AddPaymentMethodInteractor) this.first, (Modifier) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 7: {
                return GooglePayButtonKt.h((Modifier) this.second, (PrimaryButton.State) this.first, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 8: {
                return PaymentMethodVerticalLayoutUIKt.f((PaymentMethodVerticalLayoutInteractor) this.first, (Modifier) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 9: {
                return AuBecsDebitMandateElementUIKt.a((AuBecsDebitMandateTextElement) this.first, (Modifier) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            case 10: {
                return MandateTextUIKt.a((MandateTextElement) this.first, (Modifier) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
            // Handles 11 and any value outside 0 to 10.
            default: {
                return LinkMenuKt.c((LinkMenuItem) this.first, (Modifier) this.second, this.changed, this.defaults, (Composer) o, (Integer) o2);
            }
        }
    }

    /**
     * Takes the value first and the second slot as a plain Object, so this is the form that can
     * store a nested composable for variants 1 and 2.
     */
    public ComposableLayoutLambda(final Object first, final Object second, final int changed, final int defaults, final int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }
}
