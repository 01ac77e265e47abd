/*
 * Builds and holds the application's object graph by hand. The constructor wraps each module
 * factory in a provider, most of them in DoubleCheck so each yields one shared instance, and
 * passes earlier providers into later factories. Injector-factory providers carry an index that
 * picks the activity, fragment or service they serve. inject(RingApplication) registers those
 * providers by class, hands the application its SIP manager and Bluetooth controller, and installs
 * the dispatching injector. inject reads fields set in the constructor, so it can run only on a
 * fully built component.
 */
package app.injection;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import android.content.ContentResolver;
import android.content.SharedPreferences;

import app.api.ApiSession;
import app.auth.SessionManager;
import app.bluetooth.BluetoothController;
import app.browser.CustomTabsLauncher;
import app.contacts3.ContactsRepository;
import app.identity.repository.IdentityRepository;
import app.messages.MessageRepository;
import app.payment.StripeGateway;
import app.profile.ProfileRepository;
import app.sip.ApplicationObserver;
import app.sip.SipManager;
import com.zenretro.api.LoginFacebookGoogleApi;
import com.zenretro.api.RingFourApi;
import com.zenretro.database.CallLogDatabase;
import enterprise.CompanyContactResolver;
import enterprise.EnterpriseManager;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import network.NetworkStatusBridge;
import registration.callbacks.SmsCodeReceiver;
import util.FlagResolver;
import util.RelativeDateUtils;

import app.auth.ProviderFactory;
import app.contacts3.DependencyFactory;
import defaults.SipDefaults;
import enterprise.EnterpriseManagerFactory;
import enterprise.ModelFactory;
import identity.IdentityFactory;
import messages.SelectedMediaState;
import app.sip.AppDependencyFactory;
import app.sip.ServiceFactory;
import callbacks.CallbacksFactory;
import util.UtilFactory;

import com.zenretro.RingApplication;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AppComponent {
    /**
     * Field initializers run before the constructor body, so self and appComponent already refer
     * to this instance when the injector providers below receive self.
     */
    public final AppComponent self = this;
    public final AppComponent appComponent = this;
    public final Application application;
    /**
     * Wraps the Application so factories can take it as a provider whose get returns that same
     * object every time.
     */
    public final Factory applicationFactory;
    public final Provider contextProvider;
    public final Provider<NetworkStatusBridge> networkStatusBridge;
    /**
     * Each injectorProviderN is built with index N and, unlike the dependency providers further
     * down, is not wrapped in DoubleCheck; inject registers each one for a single class.
     */
    public final InjectorFactoryProvider injectorProvider10;
    public final InjectorFactoryProvider injectorProvider20;
    public final InjectorFactoryProvider injectorProvider25;
    public final InjectorFactoryProvider injectorProvider26;
    public final InjectorFactoryProvider injectorProvider27;
    public final InjectorFactoryProvider injectorProvider28;
    public final InjectorFactoryProvider injectorProvider29;
    /**
     * Registered for ChatTimeline and SelectIdentityActivity; their get builds an
     * ActivityInjectorFactory with index 6 or 27.
     */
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
    /**
     * The four fragmentFactoryProvider fields serve the media-choose dialog and three registration
     * fragments through FragmentInjectorFactory.
     */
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
    /**
     * From here on the fields are memoized dependency providers; three of them (gsonProvider,
     * tokenStoreProvider, refreshProvider) are typed as raw Provider.
     */
    public final Provider<BluetoothController> bluetoothController;
    public final Provider<SharedPreferences> sharedPreferences;
    public final Provider gsonProvider;
    /**
     * Combines the network module with Gson and OkHttp providers; it is not memoized and acts as
     * the Retrofit source for both ApiProvider instances.
     */
    public final IdentityFactory identityFactory;
    public final Provider<LoginFacebookGoogleApi> loginFacebookGoogleApi;
    public final Provider<RelativeDateUtils> relativeDateUtils;
    public final Provider<SessionManager> sessionManager;
    public final Provider<RingFourApi> ringFourApi;
    public final Provider<SipManager> sipManager;
    public final Provider<CompanyContactResolver> companyContactResolver;
    public final Provider tokenStoreProvider;
    public final Provider refreshProvider;
    public final Provider<ApplicationObserver> applicationObserver;
    public final Provider<EnterpriseManager> enterpriseManager;
    public final Provider<CallLogDatabase> callLogDatabase;
    public final Provider<IdentityRepository> identityRepository;
    public final Provider<ProfileRepository> profileRepository;
    public final Provider<ContentResolver> contentResolver;
    public final Provider<PhoneNumberUtil> phoneNumberUtil;
    /**
     * Built from the content resolver, the application and the phone number utility with index 2;
     * it is not memoized and feeds both the message and the contacts repositories.
     */
    public final IdentityFactory identityFactory1;
    public final Provider<MessageRepository> messageRepository;
    public final Provider<String> packageName;
    public final Provider<CustomTabsLauncher> customTabsLauncher;
    public final Provider<StripeGateway> stripeGateway;
    public final Provider<FlagResolver> flagResolver;
    public final Provider<ContactsRepository> contactsRepository;
    public final Provider<ApiSession> apiSession;
    public final Provider<SmsCodeReceiver> smsCodeReceiver;

    /**
     * Statement order follows the dependency graph: every factory receives only providers already
     * assigned above it. Creating a DoubleCheck provider does not call the wrapped factory, so
     * each dependency is built on its first get.
     */
    public AppComponent(AppModule appModule, NetworkModule networkModule, Application application) {
        this.application = application;
        // The InstanceFactory wrapper is reused as the application input by most factories below.
        this.applicationFactory = InstanceFactory.create(application);

        // The context is memoized, so networkStatusBridge and every later consumer share one instance.
        contextProvider = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 0));
        // ProviderFactory serves five providers, and its index picks the product: 0 token store, 1
        // custom-tabs launcher, 2 relative date utils, 3 refresh, 4 this network status bridge
        // from the context.
        this.networkStatusBridge = DoubleCheck.provider(new ProviderFactory(contextProvider, 4));
        // None of the dependency providers below takes an injector provider, so these lines could
        // sit anywhere in the constructor.
        this.injectorProvider10 = new InjectorFactoryProvider(self, 10);
        this.injectorProvider20 = new InjectorFactoryProvider(self, 20);
        this.injectorProvider25 = new InjectorFactoryProvider(self, 25);
        this.injectorProvider26 = new InjectorFactoryProvider(self, 26);
        this.injectorProvider27 = new InjectorFactoryProvider(self, 27);
        this.injectorProvider28 = new InjectorFactoryProvider(self, 28);
        this.injectorProvider29 = new InjectorFactoryProvider(self, 29);
        // Each get on these builds a new ActivityInjectorFactory, so no factory is shared between
        // injections.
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
        // Index 0 here yields FragmentInjectorFactory(1), the MediaChooseDialog case;
        // InjectorFactoryProvider2 remaps its index.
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

        // ModelFactory index 2 builds the Bluetooth controller from the application and the
        // SipDefaults singleton; both sipManager and inject read this provider.
        this.bluetoothController = DoubleCheck.provider(new ModelFactory(this.applicationFactory, SipDefaults.InstanceHolder.INSTANCE, 2));
        // AppModuleFactory's index picks the product: 0 context, 1 content resolver, 2 call log
        // database, 3 package name, 4 phone number utility, 5 these shared preferences.
        this.sharedPreferences = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 5));
        // Gson is memoized, so every Retrofit built through identityFactory uses the same Gson.
        this.gsonProvider = DoubleCheck.provider(new GsonProvider(networkModule, 0));
        // The OkHttp provider is not wrapped in DoubleCheck, so each get on it calls
        // provideOkHttpClient again.
        GsonProvider okHttpProvider = new GsonProvider(networkModule, 1);
        this.identityFactory = new IdentityFactory(networkModule, gsonProvider, okHttpProvider);
        // DoubleCheck keeps the first API that ApiProvider returns, so later gets reuse it instead
        // of pulling a new Retrofit.
        this.loginFacebookGoogleApi = DoubleCheck.provider(new ApiProvider(networkModule, this.identityFactory, 0));

        // ProviderFactory index 2 builds the relative date utils from the application.
        relativeDateUtils = DoubleCheck.provider(new ProviderFactory(applicationFactory, 2));
        // The session manager needs the preferences, the login API, the date utils and the
        // application, so it can only come after all four.
        sessionManager = DoubleCheck.provider(new ServiceFactory(sharedPreferences, loginFacebookGoogleApi, relativeDateUtils, this.applicationFactory, 1));

        // Uses the same Retrofit source as the login API but index 1, producing the main API.
        ringFourApi = DoubleCheck.provider(new ApiProvider(networkModule, this.identityFactory, 1));

        // This provider depends on the session manager, RingFourApi and bluetoothController, which is
        // why it comes after all three.
        this.sipManager = DoubleCheck.provider(new AppDependencyFactory(this.applicationFactory, sharedPreferences, this.sessionManager, ringFourApi, bluetoothController));
        // ModelFactory index 0 builds the company contact resolver from the main API and the
        // session manager.
        this.companyContactResolver = DoubleCheck.provider(new ModelFactory(ringFourApi, sessionManager, 0));
        // ProviderFactory index 0 builds the token store from the application.
        this.tokenStoreProvider = DoubleCheck.provider(new ProviderFactory(applicationFactory, 0));
        // refreshProvider reads networkStatusBridge, which is built near the top so it is ready here.
        refreshProvider = DoubleCheck.provider(new ProviderFactory(networkStatusBridge, 3));
        // The application observer takes the token store, the application, the refresh provider
        // and the session manager, so it follows each of them.
        this.applicationObserver = DoubleCheck.provider(new ServiceFactory(tokenStoreProvider, applicationFactory, refreshProvider, sessionManager, 0));
        // enterpriseManager memoizes the EnterpriseManagerFactory singleton, and it is shared by the
        // call log manager, selected media, contacts and the video chat injection.
        enterpriseManager = DoubleCheck.provider(EnterpriseManagerFactory.InstanceHolder.INSTANCE);
        // AppModuleFactory index 2 builds the call log database, which the message repository
        // reads below.
        this.callLogDatabase = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 2));
        // IdentityFactory index 0 builds the identity repository from the main API, the session
        // and the date utils.
        this.identityRepository = DoubleCheck.provider(new IdentityFactory(ringFourApi, sessionManager, relativeDateUtils, 0));
        // Index 1 adds enterpriseManager to its inputs, so this line must stay after the
        // enterprise manager is assigned.
        this.profileRepository = DoubleCheck.provider(new IdentityFactory(ringFourApi, sessionManager, enterpriseManager, 1));

        // The content resolver and the phone number utility are assigned here because
        // identityFactory1 on the following lines takes both.
        this.contentResolver = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 1));
        this.phoneNumberUtil = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 4));
        this.identityFactory1 = new IdentityFactory(contentResolver, this.applicationFactory, phoneNumberUtil, 2);

        // The message repository has eleven inputs, including both repositories, identityFactory1
        // and the contact resolver, so it sits after all of them.
        this.messageRepository = DoubleCheck.provider(new SelectedMediaState(callLogDatabase, ringFourApi, sessionManager, relativeDateUtils, identityRepository, profileRepository, sharedPreferences, this.applicationFactory, identityFactory1, enterpriseManager, companyContactResolver));
        // AppModuleFactory index 3 supplies the package name as a String.
        this.packageName = DoubleCheck.provider(new AppModuleFactory(appModule, this.applicationFactory, 3));
        // ProviderFactory index 1 builds the custom-tabs launcher from the application.
        this.customTabsLauncher = DoubleCheck.provider(new ProviderFactory(applicationFactory, 1));
        // The Stripe gateway needs profileRepository, so it must follow it.
        this.stripeGateway = DoubleCheck.provider(new ServiceFactory(sessionManager, ringFourApi, profileRepository, sharedPreferences, 2));
        // Wraps the UtilFactory singleton so the flag resolver it yields is kept after the first
        // get.
        this.flagResolver = DoubleCheck.provider(UtilFactory.InstanceHolder.INSTANCE);
        // contactsRepository reuses the unmemoized identityFactory1 built above.
        this.contactsRepository = DoubleCheck.provider(new DependencyFactory(this.identityFactory1, sessionManager, ringFourApi, applicationFactory, enterpriseManager, companyContactResolver));
        // ModelFactory with id 1 takes the same inputs as companyContactResolver with id 0 but
        // yields a separate memoized value.
        this.apiSession = DoubleCheck.provider(new ModelFactory(ringFourApi, sessionManager, 1));
        // Like flagResolver, this memoizes a singleton factory from the callbacks package.
        this.smsCodeReceiver = DoubleCheck.provider(CallbacksFactory.InstanceHolder.INSTANCE);
    }

    /**
     * What the generated component's inject(RingApplication) does: the application's injector
     * dispatches every activity, fragment and service class to the factory registered for it.
     */
    public void inject(RingApplication application) {
        // Keys are exact classes and values are providers, so a class's factory is built only when
        // an instance of it is injected; a class absent from this map has no factory.
        Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
        factories.put(app.sip.BaseActivity.class, injectorProvider0);
        factories.put(com.zenretro.payment.PriceActivity.class, injectorProvider1);
        factories.put(com.zenretro.pricing.PricingActivity.class, injectorProvider2);
        factories.put(com.zenretro.message.NewMessageActivity.class, injectorProvider3);
        factories.put(com.zenretro.call.CallActivityMain.class, injectorProvider4);
        // VideoChatActivity goes through injectorProvider5, and VerifyPhoneFragment further down
        // through injectorProvider19.
        factories.put(com.zenretro.chat.videochat.VideoChatActivity.class, injectorProvider5);
        factories.put(com.zenretro.ui.mainscreen.fragments.ChatFragment.class, injectorProvider6);
        factories.put(com.zenretro.contacts.ContactsFragment.class, injectorProvider7);
        factories.put(com.zenretro.ui.mainscreen.fragments.DialPadFragment.class, injectorProvider8);
        factories.put(com.zenretro.ui.mainscreen.fragments.IdentitiesFragment.class, injectorProvider9);
        factories.put(com.zenretro.ui.mainscreen.BaseScreenActivity.class, injectorProvider10);
        factories.put(app.contacts.SubscribeBottomDialog.class, injectorProvider11);
        factories.put(app.callui.IncomingCallFragment.class, injectorProvider12);
        factories.put(app.callui.CallFragment.class, injectorProvider13);
        factories.put(app.contacts.ui.ContactsListFragment.class, injectorProvider14);
        factories.put(app.contacts.ui.ContactSearchFragment.class, injectorProvider15);
        factories.put(app.contacts.AddContactDialogFragment.class, injectorProvider16);
        factories.put(com.zenretro.registration.newflow.TypeOfAccountFragment.class, injectorProvider17);
        factories.put(com.zenretro.registration.newflow.SignInFragment.class, injectorProvider18);
        factories.put(com.zenretro.registration.newflow.VerifyPhoneFragment.class, injectorProvider19);
        factories.put(com.zenretro.contacts.contactdetails.ContactDetailsActivity.class, injectorProvider20);
        factories.put(com.zenretro.registration.newflow.ConfirmCodeFragment.class, injectorProvider21);
        factories.put(com.zenretro.registration.newflow.NewNumberFragment.class, injectorProvider22);
        factories.put(com.zenretro.registration.newflow.ChooseNumberFragment.class, injectorProvider23);
        factories.put(com.zenretro.firebase.RingForFirebaseService.class, injectorProvider24);
        factories.put(com.zenretro.registration.RegistrationActivity.class, injectorProvider25);
        factories.put(com.zenretro.newnumber.GenerateNumberActivity.class, injectorProvider26);
        factories.put(com.zenretro.newnumber.CountrySelectionActivity.class, injectorProvider27);
        factories.put(com.zenretro.newnumber.AreaSelectionActivity.class, injectorProvider28);
        factories.put(com.zenretro.newnumber.NumberDetailsActivity.class, injectorProvider29);
        // Trace: a ChatTimeline injection calls componentProvider0.get, which returns
        // ActivityInjectorFactory(self, 6).
        factories.put(com.zenretro.chat.ChatTimeline.class, componentProvider0);
        factories.put(com.zenretro.selectidentity.SelectIdentityActivity.class, componentProvider1);
        // Trace: MediaChooseDialog uses fragmentFactoryProvider0, then FragmentInjectorFactory(1),
        // then FragmentInjector(1), which casts to MediaChooseDialog.
        factories.put(app.contacts.MediaChooseDialog.class, fragmentFactoryProvider0);
        // Trace: GetNumberFragment uses fragmentFactoryProvider1, then FragmentInjectorFactory(3),
        // whose default branch checks GetNumberFragment and returns FragmentInjector(3).
        factories.put(com.zenretro.registration.newflow.GetNumberFragment.class, fragmentFactoryProvider1);
        factories.put(com.zenretro.registration.newflow.CustomerInfoFragment.class, fragmentFactoryProvider2);
        factories.put(com.zenretro.registration.newflow.CheckEmailFragment.class, fragmentFactoryProvider3);
        // The first get on sipManager builds it, along with any of its inputs that its factory
        // requests and that are not yet built.
        application.sipManager = sipManager.get();
        // This reads the same DoubleCheck that was handed to sipManager's factory, so any
        // Bluetooth controller that factory obtained is this same instance.
        application.bluetoothController = bluetoothController.get();
        // The injector is assigned last, after the map is complete; the empty map means no
        // factories are registered under string keys.
        application.androidInjector = DispatchingAndroidInjector_Factory.newInstance(factories, Collections.emptyMap());
    }
}
