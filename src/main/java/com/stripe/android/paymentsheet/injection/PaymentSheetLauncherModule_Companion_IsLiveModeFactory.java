/*
 * Supplies the javax.inject.Named-qualified live-mode value for payment sheet launcher injection,
 * typed as ComposableAction, by delegating to PaymentSheetLauncherModule.Companion.isLiveMode. The
 * factory stores a PaymentConfiguration provider, passes the provider itself to the module method,
 * then rejects a null result.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import compose.ComposableAction;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PaymentSheetLauncherModule_Companion_IsLiveModeFactory implements Factory<ComposableAction> {
    /**
     * get hands this over without calling it, so whether and when the configuration is read is up
     * to the module method.
     */
    private final Provider<PaymentConfiguration> paymentConfigurationProvider;

    public PaymentSheetLauncherModule_Companion_IsLiveModeFactory(
            Provider<PaymentConfiguration> paymentConfigurationProvider) {
        this.paymentConfigurationProvider = paymentConfigurationProvider;
    }

    @Override
    public ComposableAction get() {
        return isLiveMode(paymentConfigurationProvider);
    }

    public static PaymentSheetLauncherModule_Companion_IsLiveModeFactory create(
            Provider<PaymentConfiguration> paymentConfigurationProvider) {
        return new PaymentSheetLauncherModule_Companion_IsLiveModeFactory(paymentConfigurationProvider);
    }

    /**
     * Wraps a javax.inject provider via Providers.asDaggerProvider so it can fill the Dagger
     * Provider field.
     */
    public static PaymentSheetLauncherModule_Companion_IsLiveModeFactory create(
            javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
        return new PaymentSheetLauncherModule_Companion_IsLiveModeFactory(Providers.asDaggerProvider(paymentConfigurationProvider));
    }

    public static ComposableAction isLiveMode(
            javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
        // Throws NullPointerException if the module method returns null.
        return Preconditions.checkNotNullFromProvides(PaymentSheetLauncherModule.Companion.isLiveMode(paymentConfigurationProvider));
    }
}
