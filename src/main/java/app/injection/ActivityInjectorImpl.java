/*
 * Fills the fields of one object with dependencies taken from a shared AppComponent. Each instance
 * is bound to a slot number from 0 to 29, as passed by ActivityInjectorFactory.create. inject
 * switches on that number, casts its argument to the slot's type, and assigns each field either a
 * provider result or a newly constructed view-model factory assembled from several provider
 * results. Nothing is cached: every inject call asks the providers again and builds new factory,
 * query and repository objects. The injector holds no reference to the object it fills, so one
 * instance can fill several objects of its slot's type.
 */
package app.injection;

import com.zenretro.call.CallActivityMain;
import com.zenretro.chat.ChatTimeline;
import com.zenretro.contacts.ContactsFragment;
import com.zenretro.contacts.contactdetails.ContactDetailsActivity;
import com.zenretro.firebase.RingForFirebaseService;
import com.zenretro.message.NewMessageActivity;
import com.zenretro.newnumber.AreaSelectionActivity;
import com.zenretro.newnumber.CountrySelectionActivity;
import com.zenretro.newnumber.GenerateNumberActivity;
import com.zenretro.newnumber.NumberDetailsActivity;
import com.zenretro.payment.PriceActivity;
import com.zenretro.pricing.PricingActivity;
import com.zenretro.registration.RegistrationActivity;
import com.zenretro.registration.newflow.ChooseNumberFragment;
import com.zenretro.registration.newflow.ConfirmCodeFragment;
import com.zenretro.registration.newflow.NewNumberFragment;
import com.zenretro.registration.newflow.SignInFragment;
import com.zenretro.registration.newflow.TypeOfAccountFragment;
import com.zenretro.selectidentity.SelectIdentityActivity;
import com.zenretro.ui.mainscreen.BaseScreenActivity;
import com.zenretro.ui.mainscreen.fragments.ChatFragment;
import com.zenretro.ui.mainscreen.fragments.DialPadFragment;
import com.zenretro.ui.mainscreen.fragments.IdentitiesFragment;

import app.account.AccountViewModelFactory;
import app.account.ChatViewModelFactory;
import app.account.DialPadViewModelFactory;
import app.account.IdentitiesViewModelFactory;
import app.callui.CallFragment;
import app.callui.IncomingCallFragment;
import app.contacts.AddContactDialogFragment;
import app.contacts.SubscribeBottomDialog;
import app.contacts.ui.ContactSearchFragment;
import app.contacts.ui.ContactsListFragment;
import app.contactdetails.ContactDetailsViewModelFactory;
import app.contacts2.CompanyContactsViewModelFactory;
import app.contacts2.IdentityViewModelFactory;
import app.contacts3.ContactsQuery;
import app.functions.ChatTimelineViewModelFactory;
import app.identity2.AreaCodesViewModelFactory;
import app.identity2.CallLogViewModelFactory;
import app.identity2.CountriesViewModelFactory;
import app.identity2.NumberViewModelFactory;
import app.login.LoginViewModelFactory;
import app.newnumber.ui.CountryRepository;
import app.sip.BaseActivity;
import app.sipcall.CallViewModelFactory;
import app.sipcall.IncomingCallViewModelFactory;
import app.sipcall.OutgoingCallViewModelFactory;

import contacts.viewmodel.ContactSearchViewModelFactory;
import contacts.viewmodel.ContactsViewModelFactory;

import dagger.android.AndroidInjector;

import pricing.PriceViewModelFactory;

/**
 * The raw AndroidInjector type lets one class handle all thirty slots; the cast at the top of each
 * case takes the place of a generic type check.
 */
@SuppressWarnings("rawtypes")
public final class ActivityInjectorImpl implements AndroidInjector {
    /**
     * Slot number fixed at construction; every object later passed to inject must be of that
     * slot's type, or the cast in its case throws ClassCastException.
     */
    public final int index;

    /**
     * Source of every provider used in inject, plus the application field, which is read directly,
     * without a provider, in slots 11, 15, 17 and 25.
     */
    public final AppComponent appComponent;

    public ActivityInjectorImpl(AppComponent appComponent, int index) {
        this.index = index;
        this.appComponent = appComponent;
    }

    // The index selects the target type whose fields are filled from the component.
    @Override
    public final void inject(Object arg0) {
        // Each case casts arg0 before touching any field, so an object of the wrong type throws
        // ClassCastException with nothing assigned. A null arg0 passes the cast and throws
        // NullPointerException at the first field assignment. Every dependency comes from calling
        // get() on a component provider at that moment, and a provider named twice in one case is
        // asked twice. Example: slot 16 with a DialPadFragment builds a DialPadViewModelFactory
        // from six provider results, then fills five more fields directly.
        switch (index) {
            // Slot 0: a new CompanyContactsViewModelFactory is built from four provider results
            // every time inject runs, then one more field is filled directly from a provider.
            case 0:
                AddContactDialogFragment addContactDialogFragment = (AddContactDialogFragment) arg0;
                addContactDialogFragment.viewModelFactory = new CompanyContactsViewModelFactory(appComponent.sessionManager.get(), appComponent.ringFourApi.get(), appComponent.phoneNumberUtil.get(), appComponent.contactsRepository.get());
                addContactDialogFragment.contactsRepository = appComponent.phoneNumberUtil.get();
                break;
            case 1:
                AreaSelectionActivity areaSelectionActivity = (AreaSelectionActivity) arg0;
                areaSelectionActivity.enterpriseManager = appComponent.enterpriseManager.get();
                areaSelectionActivity.viewModelFactoryArea = new AreaCodesViewModelFactory(appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.sharedPreferences.get(), appComponent.profileRepository.get());
                break;
            case 2:
                BaseScreenActivity baseScreenActivity = (BaseScreenActivity) arg0;
                baseScreenActivity.enterpriseManager = appComponent.enterpriseManager.get();
                // AccountViewModelFactory takes twelve provider results; enterpriseManager is
                // requested here a second time after the field above, so whether the field and the
                // factory share an instance depends on how that provider is bound.
                baseScreenActivity.viewModelFactory = new AccountViewModelFactory(appComponent.sipManager.get(), appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.messageRepository.get(), appComponent.profileRepository.get(), appComponent.packageName.get(), appComponent.loginFacebookGoogleApi.get(), appComponent.identityRepository.get(), appComponent.sharedPreferences.get(), appComponent.enterpriseManager.get(), appComponent.relativeDateUtils.get(), appComponent.networkStatusBridge.get());
                baseScreenActivity.browserLauncher = appComponent.customTabsLauncher.get();
                baseScreenActivity.commonLauncher = appComponent.networkStatusBridge.get();
                baseScreenActivity.sharedPreferences = appComponent.sharedPreferences.get();
                baseScreenActivity.stripeGateway = appComponent.stripeGateway.get();
                break;
            case 3:
                CallActivityMain callActivityMain = (CallActivityMain) arg0;
                callActivityMain.enterpriseManager = appComponent.enterpriseManager.get();
                // OutgoingCallViewModelFactory receives just two provider results; the
                // bluetoothController provider is also used by slots 4 and 19, each asking it
                // again.
                callActivityMain.viewModelCallActivityMainFactory = new OutgoingCallViewModelFactory(appComponent.sipManager.get(), appComponent.bluetoothController.get());
                break;
            case 4:
                CallFragment callFragment = (CallFragment) arg0;
                // CallViewModelFactory receives five provider results; the bluetoothController
                // provider is asked again below for the fragment's own field.
                callFragment.viewModelFactoryCall = new CallViewModelFactory(appComponent.sipManager.get(), appComponent.identityRepository.get(), appComponent.contactsRepository.get(), appComponent.messageRepository.get(), appComponent.profileRepository.get());
                callFragment.preferences = appComponent.sharedPreferences.get();
                callFragment.bluetoothController = appComponent.bluetoothController.get();
                break;
            // Slot 5 fills a single field, a ChatViewModelFactory built from ten provider results,
            // including companyContactResolver, which only slots 5 and 26 request.
            case 5:
                ((ChatFragment) arg0).viewModelChatFactory = new ChatViewModelFactory(appComponent.callLogDatabase.get(), appComponent.phoneNumberUtil.get(), appComponent.contactsRepository.get(), appComponent.messageRepository.get(), appComponent.identityRepository.get(), appComponent.profileRepository.get(), appComponent.apiSession.get(), appComponent.enterpriseManager.get(), appComponent.relativeDateUtils.get(), appComponent.companyContactResolver.get());
                break;
            case 6:
                ChatTimeline chatTimeline = (ChatTimeline) arg0;
                chatTimeline.enterpriseManager = appComponent.enterpriseManager.get();
                chatTimeline.injectedDependency = appComponent.phoneNumberUtil.get();
                // The chat timeline factory takes seven provider results, and sharedPreferences is
                // requested again on the next line for the preferences field, so this case asks
                // that provider twice.
                chatTimeline.viewModelChatTimelineFactory = new ChatTimelineViewModelFactory(appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.messageRepository.get(), appComponent.identityRepository.get(), appComponent.profileRepository.get(), appComponent.contactsRepository.get(), appComponent.sharedPreferences.get());
                chatTimeline.preferences = appComponent.sharedPreferences.get();
                chatTimeline.injectedService = appComponent.networkStatusBridge.get();
                chatTimeline.dataMapper = appComponent.relativeDateUtils.get();
                chatTimeline.stripeGateway = appComponent.stripeGateway.get();
                break;
            // Slots 7 and 21 assign the flagResolver provider's result directly and construct
            // nothing, unlike the slots that build a view-model factory on each call.
            case 7:
                ((ChooseNumberFragment) arg0).viewModelFactory = appComponent.flagResolver.get();
                break;
            // Slot 8 sets one field; any subclass passed under this slot receives only this
            // assignment from this case.
            case 8:
                ((BaseActivity) arg0).enterpriseManager = appComponent.enterpriseManager.get();
                break;
            // Slot 9 fills a single field from the smsCodeReceiver provider, which no other slot
            // requests.
            case 9:
                ((ConfirmCodeFragment) arg0).otpReceiver = appComponent.smsCodeReceiver.get();
                break;
            // Slot 10 uses the imported app.contacts2 IdentityViewModelFactory with five
            // arguments; slot 20 uses a different class with the same simple name.
            case 10:
                ((SubscribeBottomDialog) arg0).confirmationDialogViewModelFactory = new IdentityViewModelFactory(appComponent.identityRepository.get(), appComponent.sharedPreferences.get(), appComponent.profileRepository.get(), appComponent.sessionManager.get(), appComponent.ringFourApi.get());
                break;
            case 11:
                ContactDetailsActivity contactDetailsActivity = (ContactDetailsActivity) arg0;
                contactDetailsActivity.enterpriseManager = appComponent.enterpriseManager.get();
                contactDetailsActivity.sharedPreferences = appComponent.sharedPreferences.get();
                contactDetailsActivity.phoneNumberUtil = appComponent.phoneNumberUtil.get();
                // A ContactsQuery is built inline as the third argument from the content resolver,
                // the application and phoneNumberUtil. The application comes from a plain
                // component field rather than a provider, and it is passed twice, once inside the
                // query and once as the last argument. phoneNumberUtil is requested twice in this
                // case.
                contactDetailsActivity.contactDetailsViewModelFactory = new ContactDetailsViewModelFactory(appComponent.identityRepository.get(), appComponent.sharedPreferences.get(), new ContactsQuery(appComponent.contentResolver.get(), appComponent.application, appComponent.phoneNumberUtil.get()), appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.application);
                break;
            // Slot 12 casts arg0 separately for each of its two assignments; both casts target the
            // same object, so a wrong type fails on the first.
            case 12:
                ((ContactSearchFragment) arg0).viewModelFactory = new ContactsViewModelFactory(appComponent.contactsRepository.get());
                ((ContactSearchFragment) arg0).phoneNumberUtil = appComponent.phoneNumberUtil.get();
                break;
            case 13:
                ((ContactsFragment) arg0).enterpriseManager = appComponent.enterpriseManager.get();
                break;
            // Slot 14 follows the same two-cast pattern as slot 12, with a search view-model
            // factory built only from contactsRepository.
            case 14:
                ((ContactsListFragment) arg0).viewModelFactory = new ContactSearchViewModelFactory(appComponent.contactsRepository.get());
                ((ContactsListFragment) arg0).phoneNumberUtil = appComponent.phoneNumberUtil.get();
                break;
            case 15:
                CountrySelectionActivity countrySelectionActivity = (CountrySelectionActivity) arg0;
                countrySelectionActivity.enterpriseManager = appComponent.enterpriseManager.get();
                countrySelectionActivity.countryFlagMapper = appComponent.flagResolver.get();
                // Each inject call here constructs its own CountryRepository from ringFourApi,
                // sessionManager and the application field. Slots 17 and 25 build separate ones
                // the same way, so no repository instance is shared between them.
                countrySelectionActivity.viewModelFactoryCountry = new CountriesViewModelFactory(appComponent.sharedPreferences.get(), new CountryRepository(appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.application), appComponent.profileRepository.get());
                break;
            case 16:
                DialPadFragment dialPadFragment = (DialPadFragment) arg0;
                dialPadFragment.viewModelDialPadFactory = new DialPadViewModelFactory(appComponent.identityRepository.get(), appComponent.sharedPreferences.get(), appComponent.profileRepository.get(), appComponent.sessionManager.get(), appComponent.ringFourApi.get(), appComponent.enterpriseManager.get());
                dialPadFragment.paymentHelper = appComponent.phoneNumberUtil.get();
                dialPadFragment.tracker = appComponent.networkStatusBridge.get();
                dialPadFragment.dataMapper = appComponent.relativeDateUtils.get();
                dialPadFragment.stripeGateway = appComponent.stripeGateway.get();
                dialPadFragment.preferences = appComponent.sharedPreferences.get();
                break;
            case 17:
                GenerateNumberActivity generateNumberActivity = (GenerateNumberActivity) arg0;
                generateNumberActivity.enterpriseManager = appComponent.enterpriseManager.get();
                // ringFourApi and sessionManager are each requested twice in this expression: once
                // as factory arguments and once for the inline CountryRepository, which is the
                // last argument.
                generateNumberActivity.viewModelFactoryGenerate = new NumberViewModelFactory(appComponent.sharedPreferences.get(), appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.identityRepository.get(), appComponent.profileRepository.get(), new CountryRepository(appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.application));
                generateNumberActivity.numberRepository = appComponent.flagResolver.get();
                generateNumberActivity.preferences = appComponent.sharedPreferences.get();
                generateNumberActivity.stripeGateway = appComponent.stripeGateway.get();
                break;
            case 18:
                IdentitiesFragment identitiesFragment = (IdentitiesFragment) arg0;
                // IdentitiesViewModelFactory needs only identityRepository; the six assignments
                // after it take provider results directly, giving slot 18 seven fields in all.
                identitiesFragment.viewModelIdentitiesFactory = new IdentitiesViewModelFactory(appComponent.identityRepository.get());
                identitiesFragment.countryFlagMapper = appComponent.flagResolver.get();
                identitiesFragment.phoneNumberUtil = appComponent.phoneNumberUtil.get();
                identitiesFragment.dataMapper = appComponent.relativeDateUtils.get();
                identitiesFragment.sharedPreferences = appComponent.sharedPreferences.get();
                identitiesFragment.enterpriseManager = appComponent.enterpriseManager.get();
                identitiesFragment.helper = appComponent.networkStatusBridge.get();
                break;
            // Slot 19 fills one field with a factory built from five provider results, the same
            // count as slot 4, but with phoneNumberUtil and bluetoothController in place of
            // messageRepository and profileRepository.
            case 19:
                ((IncomingCallFragment) arg0).viewModelFactory = new IncomingCallViewModelFactory(appComponent.sipManager.get(), appComponent.phoneNumberUtil.get(), appComponent.identityRepository.get(), appComponent.contactsRepository.get(), appComponent.bluetoothController.get());
                break;
            case 20:
                NewMessageActivity newMessageActivity = (NewMessageActivity) arg0;
                newMessageActivity.enterpriseManager = appComponent.enterpriseManager.get();
                // The fully qualified name is needed because the simple name
                // IdentityViewModelFactory already refers to the imported app.contacts2 class used
                // in slot 10; this one takes contactsRepository first and enterpriseManager last.
                newMessageActivity.factoryNewMessage = new app.identity.IdentityViewModelFactory(appComponent.contactsRepository.get(), appComponent.identityRepository.get(), appComponent.sharedPreferences.get(), appComponent.profileRepository.get(), appComponent.enterpriseManager.get());
                newMessageActivity.flagResolver = appComponent.flagResolver.get();
                newMessageActivity.phoneNumberUtil = appComponent.phoneNumberUtil.get();
                newMessageActivity.relativeDateUtils = appComponent.relativeDateUtils.get();
                break;
            case 21:
                ((NewNumberFragment) arg0).factory = appComponent.flagResolver.get();
                break;
            case 22:
                NumberDetailsActivity numberDetailsActivity = (NumberDetailsActivity) arg0;
                numberDetailsActivity.enterpriseManager = appComponent.enterpriseManager.get();
                // CallLogViewModelFactory takes seven provider results, callLogDatabase among
                // them; slot 5 is the only other slot that reads that provider.
                numberDetailsActivity.viewModelFactoryNumberDetails = new CallLogViewModelFactory(appComponent.sessionManager.get(), appComponent.ringFourApi.get(), appComponent.identityRepository.get(), appComponent.callLogDatabase.get(), appComponent.profileRepository.get(), appComponent.sharedPreferences.get(), appComponent.enterpriseManager.get());
                numberDetailsActivity.countryFlagMapper = appComponent.flagResolver.get();
                numberDetailsActivity.phoneNumberUtil = appComponent.phoneNumberUtil.get();
                numberDetailsActivity.dataMapper = appComponent.relativeDateUtils.get();
                numberDetailsActivity.stripeGateway = appComponent.stripeGateway.get();
                numberDetailsActivity.sharedPreferences = appComponent.sharedPreferences.get();
                break;
            case 23:
                PriceActivity priceActivity = (PriceActivity) arg0;
                priceActivity.enterpriseManager = appComponent.enterpriseManager.get();
                // ringFourApi and sessionManager, passed here to PriceViewModelFactory, are
                // requested again on the next two lines for the activity's own fields, so each of
                // those providers is asked twice in this case.
                priceActivity.viewModelFactoryPrice = new PriceViewModelFactory(appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.profileRepository.get());
                priceActivity.dataSource = appComponent.sessionManager.get();
                priceActivity.api = appComponent.ringFourApi.get();
                priceActivity.sharedPreferences = appComponent.sharedPreferences.get();
                priceActivity.billingHelper = appComponent.networkStatusBridge.get();
                priceActivity.stripeGateway = appComponent.stripeGateway.get();
                break;
            // Slots 24 and 27 fill the same pair of fields, enterpriseManager and
            // profileRepository, and build no factory.
            case 24:
                PricingActivity pricingActivity = (PricingActivity) arg0;
                pricingActivity.enterpriseManager = appComponent.enterpriseManager.get();
                pricingActivity.profileRepository = appComponent.profileRepository.get();
                break;
            case 25:
                RegistrationActivity registrationActivity = (RegistrationActivity) arg0;
                registrationActivity.enterpriseManager = appComponent.enterpriseManager.get();
                registrationActivity.sharedPreferences = appComponent.sharedPreferences.get();
                // LoginViewModelFactory takes eight arguments, one of them a fresh
                // CountryRepository. ringFourApi and sessionManager are each requested twice, and
                // sharedPreferences once more after the field above.
                registrationActivity.providerFactory = new LoginViewModelFactory(appComponent.loginFacebookGoogleApi.get(), appComponent.sessionManager.get(), appComponent.sharedPreferences.get(), appComponent.phoneNumberUtil.get(), appComponent.ringFourApi.get(), new CountryRepository(appComponent.ringFourApi.get(), appComponent.sessionManager.get(), appComponent.application), appComponent.flagResolver.get(), appComponent.profileRepository.get());
                registrationActivity.apiClient = appComponent.profileRepository.get();
                registrationActivity.settingsStore = appComponent.networkStatusBridge.get();
                break;
            case 26:
                // Slot 26 fills fourteen fields, every one a direct provider result, and
                // constructs no factory object.
                RingForFirebaseService ringForFirebaseService = (RingForFirebaseService) arg0;
                ringForFirebaseService.fourApi = appComponent.ringFourApi.get();
                ringForFirebaseService.tokenManager = appComponent.sessionManager.get();
                ringForFirebaseService.aplicationObserver = appComponent.applicationObserver.get();
                ringForFirebaseService.sipManager = appComponent.sipManager.get();
                ringForFirebaseService.sharedPreferences = appComponent.sharedPreferences.get();
                ringForFirebaseService.repositoryMessage = appComponent.messageRepository.get();
                ringForFirebaseService.contactsRepository = appComponent.contactsRepository.get();
                ringForFirebaseService.dataStore = appComponent.customTabsLauncher.get();
                ringForFirebaseService.identityRepo = appComponent.identityRepository.get();
                ringForFirebaseService.dataMapper = appComponent.relativeDateUtils.get();
                ringForFirebaseService.stripeGateway = appComponent.stripeGateway.get();
                ringForFirebaseService.companyContactResolver = appComponent.companyContactResolver.get();
                ringForFirebaseService.enterpriseManager = appComponent.enterpriseManager.get();
                ringForFirebaseService.profileRepository = appComponent.profileRepository.get();
                break;
            case 27:
                SelectIdentityActivity selectIdentityActivity = (SelectIdentityActivity) arg0;
                selectIdentityActivity.enterpriseManager = appComponent.enterpriseManager.get();
                selectIdentityActivity.profileRepository = appComponent.profileRepository.get();
                break;
            // Slots 28 and 29 both assign the customTabsLauncher provider's result directly.
            case 28:
                ((SignInFragment) arg0).factory = appComponent.customTabsLauncher.get();
                break;
            // Handles slot 29 and any index outside 0 to 28, casting arg0 to TypeOfAccountFragment
            // regardless of which object arrives.
            default:
                ((TypeOfAccountFragment) arg0).factory = appComponent.customTabsLauncher.get();
                break;
        }
    }
}
