/*
 * Builds one object per get call from the providers it was given. The first constructor stores the
 * network module and sets id to -1, which falls to the default branch and asks the module for the
 * Retrofit instance. The second constructor stores three providers and an id, and get picks from
 * them by that id.
 */
package identity;

import android.app.Application;
import android.content.ContentResolver;

import app.auth.SessionManager;
import app.contacts3.ContactsQuery;
import app.di.ContactsQueryFactory;
import app.identity.repository.IdentityRepository;
import app.injection.NetworkModule;
import com.google.gson.Gson;
import com.zenretro.api.RingFourApi;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import enterprise.EnterpriseManager;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import okhttp3.OkHttpClient;
import app.profile.ProfileRepository;
import util.RelativeDateUtils;

/**
 * Built from the network module it gives the Retrofit instance. Otherwise the id picks: 0 the
 * identity repository, 1 the profile repository, 2 the contacts query.
 */
public final class IdentityFactory implements ContactsQueryFactory {
    /**
     * Holds -1 when built from the network module; otherwise 0, 1 or 2 choose the branch in get.
     */
    public final int id;
    public final NetworkModule module;
    public final Provider first;
    public final Provider second;
    public final Provider third;

    public IdentityFactory(NetworkModule module, Provider gsonProvider, Provider clientProvider) {
        this.id = -1;
        this.module = module;
        this.first = gsonProvider;
        this.second = clientProvider;
        // Stays null here, because the Retrofit branch reads only first and second.
        this.third = null;
    }

    public IdentityFactory(Provider first, Provider second, Provider third, int id) {
        this.id = id;
        this.module = null;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object get() {
        // Each provider's result is cast to the type of its position, so the providers must be
        // supplied in that order. For example, with id 1, first must yield RingFourApi and third
        // must yield EnterpriseManager.
        switch (id) {
            case 0:
                return new IdentityRepository((RingFourApi) first.get(), (SessionManager) second.get(), (RelativeDateUtils) third.get());
            case 1:
                return new ProfileRepository((RingFourApi) first.get(), (SessionManager) second.get(), (EnterpriseManager) third.get());
            case 2:
                return new ContactsQuery((ContentResolver) first.get(), (Application) second.get(), (PhoneNumberUtil) third.get());
            default:
                // checkNotNullFromProvides throws if provideRetrofit returns null. With id -1,
                // module is set; with any id other than 0, 1 or 2 from the second constructor,
                // module is null.
                return Preconditions.checkNotNullFromProvides(module.provideRetrofit((Gson) first.get(), (OkHttpClient) second.get()));
        }
    }
}
