/*
 * Provides the CreateIntentWithConfirmationTokenCallback for intent confirmation from a String
 * qualified with PaymentElementCallbackIdentifier. On each get the factory resolves the identifier
 * from its provider and passes it to
 * IntentConfirmationModule.Companion.providesCreateIntentWithConfirmationTokenCallback, returning
 * that result directly. Two create overloads accept either Dagger's or javax.inject's Provider,
 * and the latter is wrapped so both reach one constructor.
 */
package com.stripe.android.paymentelement.confirmation.intent;

import com.stripe.android.paymentelement.CreateIntentWithConfirmationTokenCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.stripe.android.paymentelement.callbacks.PaymentElementCallbackIdentifier")
@DaggerGenerated
public final class IntentConfirmationModule_Companion_ProvidesCreateIntentWithConfirmationTokenCallbackFactory implements Factory<CreateIntentWithConfirmationTokenCallback> {
    /**
     * Resolved anew on every get call, so each call uses whatever identifier the provider yields
     * at that moment.
     */
    private final Provider<String> paymentElementCallbackIdentifierProvider;

    public IntentConfirmationModule_Companion_ProvidesCreateIntentWithConfirmationTokenCallbackFactory(
            Provider<String> paymentElementCallbackIdentifierProvider) {
        this.paymentElementCallbackIdentifierProvider = paymentElementCallbackIdentifierProvider;
    }

    @Override
    public CreateIntentWithConfirmationTokenCallback get() {
        return providesCreateIntentWithConfirmationTokenCallback(paymentElementCallbackIdentifierProvider.get());
    }

    public static IntentConfirmationModule_Companion_ProvidesCreateIntentWithConfirmationTokenCallbackFactory create(
            Provider<String> paymentElementCallbackIdentifierProvider) {
        return new IntentConfirmationModule_Companion_ProvidesCreateIntentWithConfirmationTokenCallbackFactory(paymentElementCallbackIdentifierProvider);
    }

    public static IntentConfirmationModule_Companion_ProvidesCreateIntentWithConfirmationTokenCallbackFactory create(
            javax.inject.Provider<String> paymentElementCallbackIdentifierProvider) {
        // Wraps the javax.inject provider with Providers.asDaggerProvider so it fits the field's
        // Dagger Provider type.
        return new IntentConfirmationModule_Companion_ProvidesCreateIntentWithConfirmationTokenCallbackFactory(Providers.asDaggerProvider(paymentElementCallbackIdentifierProvider));
    }

    /**
     * Static entry point needing no factory instance, for callers that already hold the identifier
     * and can skip the provider.
     */
    public static CreateIntentWithConfirmationTokenCallback providesCreateIntentWithConfirmationTokenCallback(
            String paymentElementCallbackIdentifier) {
        return IntentConfirmationModule.Companion.providesCreateIntentWithConfirmationTokenCallback(paymentElementCallbackIdentifier);
    }
}
