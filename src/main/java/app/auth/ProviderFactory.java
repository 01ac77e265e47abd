/*
 * Dagger factory that builds one of five objects from a single upstream provider, with the index
 * chosen at construction deciding which. Each get() calls provider.get() again and constructs a
 * new instance, so nothing is cached here.
 */
package app.auth;

import android.app.Application;
import android.content.Context;

import app.browser.CustomTabsLauncher;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.ContextBoundService;
import network.NetworkStatusBridge;

import util.RelativeDateUtils;

public final class ProviderFactory implements Factory {
    public final int index;
    public final Provider provider;

    public ProviderFactory(Provider provider, int index) {
        this.index = index;
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        int index = this.index;
        Provider provider = this.provider;
        // Index 3 needs a provider that yields a NetworkStatusBridge, and any index outside 0 to 3
        // needs one that yields a Context; a mismatched provider fails at the cast.
        switch (index) {
            case 0:
                return new AppInitializer((Application) provider.get());
            case 1:
                return new CustomTabsLauncher((Application) provider.get());
            case 2:
                return new RelativeDateUtils((Application) provider.get());
            case 3:
                return new ContextBoundService((NetworkStatusBridge) provider.get());
            default:
                return new NetworkStatusBridge((Context) provider.get());
        }
    }
}
