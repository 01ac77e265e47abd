/*
 * Builds DefaultFormActivityConfirmationHandlerRegistrar instances for Dagger from a
 * ConfirmationHandler provider. get resolves the handler and hands it to newInstance, which calls
 * the constructor, so every get yields a new registrar while the provider decides whether the
 * handler itself is shared.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultFormActivityConfirmationHandlerRegistrar_Factory implements Factory<DefaultFormActivityConfirmationHandlerRegistrar> {
    /**
     * Not resolved at construction; it is read only when get runs.
     */
    private final Provider<ConfirmationHandler> confirmationHandlerProvider;

    public DefaultFormActivityConfirmationHandlerRegistrar_Factory(
            Provider<ConfirmationHandler> confirmationHandlerProvider) {
        this.confirmationHandlerProvider = confirmationHandlerProvider;
    }

    @Override
    public DefaultFormActivityConfirmationHandlerRegistrar get() {
        return newInstance(confirmationHandlerProvider.get());
    }

    public static DefaultFormActivityConfirmationHandlerRegistrar_Factory create(
            Provider<ConfirmationHandler> confirmationHandlerProvider) {
        return new DefaultFormActivityConfirmationHandlerRegistrar_Factory(confirmationHandlerProvider);
    }

    public static DefaultFormActivityConfirmationHandlerRegistrar_Factory create(
            javax.inject.Provider<ConfirmationHandler> confirmationHandlerProvider) {
        // Wraps a javax.inject provider with Providers.asDaggerProvider so both create overloads
        // end in the same constructor.
        return new DefaultFormActivityConfirmationHandlerRegistrar_Factory(Providers.asDaggerProvider(confirmationHandlerProvider));
    }

    /**
     * Usable without a factory when a ConfirmationHandler is already at hand.
     */
    public static DefaultFormActivityConfirmationHandlerRegistrar newInstance(
            ConfirmationHandler confirmationHandler) {
        return new DefaultFormActivityConfirmationHandlerRegistrar(confirmationHandler);
    }
}
