package app.injection;

import android.app.Application;

import app.auth.ProviderFactory;
import contacts3.ContactsFactory;
import defaults.SipDefaults;
import enterprise.EnterpriseManagerFactory;
import enterprise.ModelFactory;
import identity.IdentityFactory;
import messages.SelectedMediaState;
import app.sip.AppDependencyFactory;
import app.sip.ServiceFactory;
import callbacks.CallbacksFactory;
import util.UtilFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Holds every provider of the graph. Every provider wrapped in DoubleCheck returns one shared
 * instance for the component's lifetime.
 */
public final class AppComponent {
    /**
     * This field initializer runs before the constructor body, so self is already non-null when
     * the constructor passes it to the providers below.
     */
    public final AppComponent self = this;
    public final Application application;
    public final Factory applicationFactory;
    public final Provider contextProvider;
    public final Provider depprovider;
    public final InjectorFactoryProvider injectorProvider10;
    public final InjectorFactoryProvider injectorProvider20;
    public final InjectorFactoryProvider injectorProvider25;
    public final InjectorFactoryProvider injectorProvider26;
    public final InjectorFactoryProvider injectorProvider27;
    public final InjectorFactoryProvider injectorProvider28;
    public final InjectorFactoryProvider injectorProvider29;
    public final ComponentProvider componentProvider0;
    public final ComponentProvider componentProvider1;
    public final InjectorFactoryProvider injectorProvider0;
    public final InjectorFactoryProvider injectorProvider1;
    public final InjectorFactoryProvider injectorProvider2;
    public final InjectorFactoryProvider injectorProvider3;
    public final InjectorFactoryProvider injectorProvider4;
    public final InjectorFactoryProvider injectorProvider5;
    public final InjectorFactoryProvider injectorProvider6;
    public final InjectorFactoryProvider injectorProvider7;
    public final InjectorFactoryProvider injectorProvider8;
    public final InjectorFactoryProvider injectorProvider9;
    public final InjectorFactoryProvider injectorProvider11;
    public final InjectorFactoryProvider injectorProvider12;
    public final InjectorFactoryProvider injectorProvider13;
    public final InjectorFactoryProvider2 fragmentFactoryProvider0;
    public final InjectorFactoryProvider injectorProvider14;
    public final InjectorFactoryProvider injectorProvider15;
    public final InjectorFactoryProvider injectorProvider16;
    public final InjectorFactoryProvider injectorProvider17;
    public final InjectorFactoryProvider injectorProvider18;
    public final InjectorFactoryProvider injectorProvider19;
    public final InjectorFactoryProvider injectorProvider21;
    public final InjectorFactoryProvider2 fragmentFactoryProvider1;
    public final InjectorFactoryProvider injectorProvider22;
    public final InjectorFactoryProvider injectorProvider23;
    public final InjectorFactoryProvider2 fragmentFactoryProvider2;
    public final InjectorFactoryProvider2 fragmentFactoryProvider3;
    public final InjectorFactoryProvider injectorProvider24;
    public final Provider modelProvider1;
    public final Provider sharedPreferencesProvider;
    public final Provider gsonProvider;
    public final IdentityFactory identityFactory;
    public final Provider loginApiProvider;
    public final Provider sessionDataProvider;
    public final Provider sessionManagerProvider;
    public final Provider ringFourApiProvider;
    public final Provider dependencyFactoryProvider;
    public final Provider contactsModelProvider;
    public final Provider tokenStoreProvider;
    public final Provider refreshProvider;
    public final Provider serviceProvider;
    public final Provider defaultProvider;
    public final Provider callLogDatabaseProvider;
    public final Provider idprovider;
    public final Provider callLogManagerProvider;
    public final Provider contentResolverProvider;
    public final Provider phoneNumberUtilProvider;
    public final IdentityFactory identityFactory1;
    public final Provider selectedMediaProvider;
    public final Provider packageNameProvider1;
    public final Provider identitypreferencesProvider;
    public final Provider contactsSyncHelperProvider;
    public final Provider utilProvider;
    public final Provider contacts3Provider;
    public final Provider contactsModelProvider1;
    public final Provider callbacksProvider;

    /**
     * The order of assignments matters. A provider must be assigned before any later provider
     * takes it as an argument, and the compiler rejects reading a final field before it is
     * assigned.
     */
    public AppComponent(AppModule appModule, NetworkModule networkModule, Application application) {
        this.application = application;
        this.applicationFactory = InstanceFactory.create(application);

        // The context is memoized, so depprovider and every later consumer share one instance.
        contextProvider = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 0));
        this.depprovider = DoubleCheck.provider(new ProviderFactory(contextProvider, 4));
        // These injector providers are not wrapped in DoubleCheck, so each get makes a new
        // factory.
        this.injectorProvider10 = new InjectorFactoryProvider(self, 10);
        this.injectorProvider20 = new InjectorFactoryProvider(self, 20);
        this.injectorProvider25 = new InjectorFactoryProvider(self, 25);
        this.injectorProvider26 = new InjectorFactoryProvider(self, 26);
        this.injectorProvider27 = new InjectorFactoryProvider(self, 27);
        this.injectorProvider28 = new InjectorFactoryProvider(self, 28);
        this.injectorProvider29 = new InjectorFactoryProvider(self, 29);
        this.componentProvider0 = new ComponentProvider(self, 0);
        this.componentProvider1 = new ComponentProvider(self, 1);
        this.injectorProvider0 = new InjectorFactoryProvider(self, 0);
        this.injectorProvider1 = new InjectorFactoryProvider(self, 1);
        this.injectorProvider2 = new InjectorFactoryProvider(self, 2);
        this.injectorProvider3 = new InjectorFactoryProvider(self, 3);
        this.injectorProvider4 = new InjectorFactoryProvider(self, 4);
        this.injectorProvider5 = new InjectorFactoryProvider(self, 5);
        this.injectorProvider6 = new InjectorFactoryProvider(self, 6);
        this.injectorProvider7 = new InjectorFactoryProvider(self, 7);
        this.injectorProvider8 = new InjectorFactoryProvider(self, 8);
        this.injectorProvider9 = new InjectorFactoryProvider(self, 9);
        this.injectorProvider11 = new InjectorFactoryProvider(self, 11);
        this.injectorProvider12 = new InjectorFactoryProvider(self, 12);
        this.injectorProvider13 = new InjectorFactoryProvider(self, 13);
        this.fragmentFactoryProvider0 = new InjectorFactoryProvider2(self, 0);
        this.injectorProvider14 = new InjectorFactoryProvider(self, 14);
        this.injectorProvider15 = new InjectorFactoryProvider(self, 15);
        this.injectorProvider16 = new InjectorFactoryProvider(self, 16);
        this.injectorProvider17 = new InjectorFactoryProvider(self, 17);
        this.injectorProvider18 = new InjectorFactoryProvider(self, 18);
        this.injectorProvider19 = new InjectorFactoryProvider(self, 19);
        this.injectorProvider21 = new InjectorFactoryProvider(self, 21);
        this.fragmentFactoryProvider1 = new InjectorFactoryProvider2(self, 1);
        this.injectorProvider22 = new InjectorFactoryProvider(self, 22);
        this.injectorProvider23 = new InjectorFactoryProvider(self, 23);
        this.fragmentFactoryProvider2 = new InjectorFactoryProvider2(self, 2);
        this.fragmentFactoryProvider3 = new InjectorFactoryProvider2(self, 3);
        this.injectorProvider24 = new InjectorFactoryProvider(self, 24);

        // ModelFactory with id 2 takes the application and the SipDefaults singleton instead of
        // the API and session providers that ids 0 and 1 take.
        this.modelProvider1 = DoubleCheck.provider(new ModelFactory(this.applicationFactory, SipDefaults.InstanceHolder.INSTANCE, 2));
        this.sharedPreferencesProvider = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 5));
        this.gsonProvider = DoubleCheck.provider(new GsonProvider(networkModule, 0));
        // The client provider is not wrapped in DoubleCheck, so this component does not memoize
        // its result.
        GsonProvider okHttpProvider = new GsonProvider(networkModule, 1);
        // identityFactory is also unwrapped. The API providers below are memoized, so each API
        // builds its Retrofit from it at most once.
        this.identityFactory = new IdentityFactory(networkModule, gsonProvider, okHttpProvider);
        // ApiProvider id 0 yields the login API, and id 1 below yields RingFourApi, both from the
        // same Retrofit source.
        this.loginApiProvider = DoubleCheck.provider(new ApiProvider(networkModule, this.identityFactory, 0));

        sessionDataProvider = DoubleCheck.provider(new ProviderFactory(applicationFactory, 2));
        // The session manager needs preferences, the login API and session data, so all three are
        // assigned above this line.
        sessionManagerProvider = DoubleCheck.provider(new ServiceFactory(sharedPreferencesProvider, loginApiProvider, sessionDataProvider, this.applicationFactory, 1));

        ringFourApiProvider = DoubleCheck.provider(new ApiProvider(networkModule, this.identityFactory, 1));

        // This provider depends on the session manager, RingFourApi and modelProvider1, which is
        // why it comes after all three.
        this.dependencyFactoryProvider = DoubleCheck.provider(new AppDependencyFactory(this.applicationFactory, sharedPreferencesProvider, this.sessionManagerProvider, ringFourApiProvider, modelProvider1));
        this.contactsModelProvider = DoubleCheck.provider(new ModelFactory(ringFourApiProvider, sessionManagerProvider, 0));
        this.tokenStoreProvider = DoubleCheck.provider(new ProviderFactory(applicationFactory, 0));
        // refreshProvider reads depprovider, which is built near the top so it is ready here.
        refreshProvider = DoubleCheck.provider(new ProviderFactory(depprovider, 3));
        this.serviceProvider = DoubleCheck.provider(new ServiceFactory(tokenStoreProvider, applicationFactory, refreshProvider, sessionManagerProvider, 0));
        // defaultProvider memoizes the EnterpriseManagerFactory singleton, and it is shared by the
        // call log manager, selected media, contacts and the video chat injection.
        defaultProvider = DoubleCheck.provider(EnterpriseManagerFactory.InstanceHolder.INSTANCE);
        this.callLogDatabaseProvider = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 2));
        this.idprovider = DoubleCheck.provider(new IdentityFactory(ringFourApiProvider, sessionManagerProvider, sessionDataProvider, 0));
        this.callLogManagerProvider = DoubleCheck.provider(new IdentityFactory(ringFourApiProvider, sessionManagerProvider, defaultProvider, 1));

        this.contentResolverProvider = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 1));
        this.phoneNumberUtilProvider = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 4));
        // identityFactory1 is not memoized, so each consumer's get may build a new object from the
        // resolver, application and phone number utility.
        this.identityFactory1 = new IdentityFactory(contentResolverProvider, this.applicationFactory, phoneNumberUtilProvider, 2);

        // SelectedMediaState takes eleven providers, and each must already be assigned at this
        // point.
        this.selectedMediaProvider = DoubleCheck.provider(new SelectedMediaState(callLogDatabaseProvider, ringFourApiProvider, sessionManagerProvider, sessionDataProvider, idprovider, callLogManagerProvider, sharedPreferencesProvider, this.applicationFactory, identityFactory1, defaultProvider, contactsModelProvider));
        this.packageNameProvider1 = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 3));
        this.identitypreferencesProvider = DoubleCheck.provider(new ProviderFactory(applicationFactory, 1));
        this.contactsSyncHelperProvider = DoubleCheck.provider(new ServiceFactory(sessionManagerProvider, ringFourApiProvider, callLogManagerProvider, sharedPreferencesProvider, 2));
        this.utilProvider = DoubleCheck.provider(UtilFactory.InstanceHolder.INSTANCE);
        // contacts3Provider reuses the unmemoized identityFactory1 built above.
        this.contacts3Provider = DoubleCheck.provider(new ContactsFactory(this.identityFactory1, sessionManagerProvider, ringFourApiProvider, applicationFactory, defaultProvider, contactsModelProvider));
        // ModelFactory with id 1 takes the same inputs as contactsModelProvider with id 0 but
        // yields a separate memoized value.
        this.contactsModelProvider1 = DoubleCheck.provider(new ModelFactory(ringFourApiProvider, sessionManagerProvider, 1));
        this.callbacksProvider = DoubleCheck.provider(CallbacksFactory.InstanceHolder.INSTANCE);
    }

}
