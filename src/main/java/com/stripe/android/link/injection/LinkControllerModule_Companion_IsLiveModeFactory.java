/*
 * Supplies the javax.inject.Named-qualified live-mode value for Link controller injection, typed
 * as ComposableAction, by delegating to LinkControllerModule.Companion.isLiveMode. The factory
 * holds one PaymentConfiguration provider and passes that provider, not a resolved configuration,
 * to the module method, then rejects a null result.
 */
package com.stripe.android.link.injection;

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
public final class LinkControllerModule_Companion_IsLiveModeFactory implements Factory<ComposableAction> {
    /**
     * get passes this along without calling it, so any configuration lookup is left to the module
     * method.
     */
    private final Provider<PaymentConfiguration> paymentConfigurationProvider;

    public LinkControllerModule_Companion_IsLiveModeFactory(
            Provider<PaymentConfiguration> paymentConfigurationProvider) {
        this.paymentConfigurationProvider = paymentConfigurationProvider;
    }

    @Override
    public ComposableAction get() {
        return isLiveMode(paymentConfigurationProvider);
    }

    public static LinkControllerModule_Companion_IsLiveModeFactory create(Provider<PaymentConfiguration> paymentConfigurationProvider) {
        return new LinkControllerModule_Companion_IsLiveModeFactory(paymentConfigurationProvider);
    }

    /**
     * Accepts a plain javax.inject.Provider by wrapping it with Providers.asDaggerProvider, so
     * callers holding either provider type get the same factory.
     */
    public static LinkControllerModule_Companion_IsLiveModeFactory create(javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
        return new LinkControllerModule_Companion_IsLiveModeFactory(Providers.asDaggerProvider(paymentConfigurationProvider));
    }

    public static ComposableAction isLiveMode(javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, instead of letting null be injected.
        return Preconditions.checkNotNullFromProvides(LinkControllerModule.Companion.isLiveMode(paymentConfigurationProvider));
    }
}
