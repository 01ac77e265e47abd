/*
 * Asks the network module for a Gson (id 0) or an OkHttpClient (any other id) on every get, with
 * no caching of its own; in the component only the Gson provider is memoized.
 */
package app.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class GsonProvider implements Factory {

    public final int id;
    public final NetworkModule module;

    public GsonProvider(NetworkModule networkModule, int id) {
        this.id = id;
        module = networkModule;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                // A null returned by the module becomes a NullPointerException here.
                return (Gson) Preconditions.checkNotNullFromProvides(module.provideGson());
            default:
                return (OkHttpClient) Preconditions.checkNotNullFromProvides(module.provideOkHttpClient());
        }
    }
}
