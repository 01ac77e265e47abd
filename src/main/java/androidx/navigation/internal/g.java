/*
 * Binds one String at construction and defers a call on it until invoke. This lets a single
 * no-argument supplier stand in for twelve static helpers across navigation and Stripe payment
 * code. Nothing is cached, so each invoke repeats the call.
 */
package androidx.navigation.internal;

import com.stripe.android.IssuingCardPinService;
import com.stripe.android.Stripe;
import com.stripe.android.StripePaymentController;
import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory;
import com.stripe.android.googlepaylauncher.GooglePayLauncherViewModel;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherFactory;

import function.ComposableAction;

// Shared supplier class; the id selects which string-based call runs.
public final class g implements ComposableAction {
    @Override
    public final Object invoke() {
        // Ids 0 through 10 each map to one case. Id 11, and any out-of-range id including a
        // negative one, falls to PaymentLauncherFactory.a, so a wrong id runs that helper instead
        // of throwing.
        return switch (id) {
            case 0 ->
                NavDestinationImpl.b(value);
            case 1 ->
                IssuingCardPinService.Companion.b(value);
            case 2 ->
                IssuingCardPinService.Companion.a(value);
            case 3 ->
                Stripe.b(value);
            case 4 ->
                Stripe.a(value);
            case 5 ->
                StripePaymentController.Companion.a(value);
            case 6 ->
                DefaultCardAccountRangeRepositoryFactory.a(value);
            case 7 ->
                GooglePayLauncherViewModel.Factory.b(value);
            case 8 ->
                GooglePayLauncherViewModel.Factory.a(value);
            case 9 ->
                PaymentAnalyticsRequestFactory.b(value);
            case 10 ->
                PaymentLauncherFactory.b(value);
            default ->
                PaymentLauncherFactory.a(value);
        };
    }

    /**
     * The parameters come in the order value then id, which is the reverse of the field
     * declarations below.
     */
    public g(String value, int id) {
        this.id = id;
        this.value = value;
    }

    public final int id;
    public final String value;
}
