/*
 * Supplies one of two Retrofit service interfaces, picked by id. Each get pulls a Retrofit from
 * the given provider and asks the network module to build the login API (id 0) or the main API
 * (any other id) from it.
 */
package app.injection;

import com.zenretro.api.LoginFacebookGoogleApi;
import com.zenretro.api.RingFourApi;

import identity.IdentityFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ApiProvider implements Factory {
    public final int id;
    public final NetworkModule module;
    public final Provider retrofitProvider;

    public ApiProvider(NetworkModule networkModule, IdentityFactory factory, int id) {
        this.id = id;
        this.module = networkModule;
        // The IdentityFactory is kept only as a Provider; the component passes the one built from
        // Gson and OkHttp as the Retrofit source.
        this.retrofitProvider = factory;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: {
                Retrofit retrofit = (Retrofit) retrofitProvider.get();
                // checkNotNullFromProvides turns a null returned by the module into a
                // NullPointerException instead of handing it on.
                return (LoginFacebookGoogleApi) Preconditions.checkNotNullFromProvides(module.provideLoginFacebookGoogleApi(retrofit));
            }
            default: {
                Retrofit retrofit = (Retrofit) retrofitProvider.get();
                return (RingFourApi) Preconditions.checkNotNullFromProvides(module.provideRingFourApi(retrofit));
            }
        }
    }
}
