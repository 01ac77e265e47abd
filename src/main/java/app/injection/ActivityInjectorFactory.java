/*
 * Turns a fixed slot number into an AndroidInjector for one screen, dialog or other target type.
 * create casts the incoming object to the slot's type and rejects null. It then returns a fresh
 * ActivityInjectorImpl holding the same AppComponent and the same slot number, which inject uses
 * to decide which fields to fill. The factory keeps only its two final fields, so one instance can
 * serve any number of create calls.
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

import app.callui.CallFragment;
import app.callui.IncomingCallFragment;
import app.contacts.AddContactDialogFragment;
import app.contacts.SubscribeBottomDialog;
import app.contacts.ui.ContactSearchFragment;
import app.contacts.ui.ContactsListFragment;
import app.sip.BaseActivity;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

/**
 * The raw factory type lets one class cover all thirty target types; the cast in each case of
 * create stands in for the type check a generic parameter would give.
 */
@SuppressWarnings("rawtypes")
public final class ActivityInjectorFactory implements AndroidInjector.Factory {
    /**
     * Slot number fixed at construction: 0 to 28 each select their own case in create, while 29,
     * negatives and anything above 29 all fall to the default case and produce slot 29.
     */
    public final int index;

    /**
     * Component reference passed unchanged to every injector this factory creates, so all of them
     * read the same providers.
     */
    public final AppComponent appComponent;

    /**
     * No range check happens here; an unexpected index only shows up later as default-case
     * behaviour in create.
     */
    public ActivityInjectorFactory(AppComponent appComponent, int index) {
        this.index = index;
        this.appComponent = appComponent;
    }

    // The index selects the injection target type; the injector gets the same index.
    @Override
    public final AndroidInjector create(Object object) {
        // Every case casts first, which throws ClassCastException for an object of another type.
        // It then calls Preconditions.checkNotNull, which throws NullPointerException for null,
        // since null passes any cast. The object is only checked, never stored in the injector.
        // Example: index 11 with a ContactDetailsActivity returns
        // ActivityInjectorImpl(appComponent, 11); index 11 with a PriceActivity fails at the cast
        // before any injector exists.
        switch (index) {
            case 0:
                Preconditions.checkNotNull((AddContactDialogFragment) object);
                return new ActivityInjectorImpl(appComponent, 0);
            case 1:
                Preconditions.checkNotNull((AreaSelectionActivity) object);
                return new ActivityInjectorImpl(appComponent, 1);
            case 2:
                Preconditions.checkNotNull((BaseScreenActivity) object);
                return new ActivityInjectorImpl(appComponent, 2);
            case 3:
                Preconditions.checkNotNull((CallActivityMain) object);
                return new ActivityInjectorImpl(appComponent, 3);
            case 4:
                Preconditions.checkNotNull((CallFragment) object);
                return new ActivityInjectorImpl(appComponent, 4);
            case 5:
                Preconditions.checkNotNull((ChatFragment) object);
                return new ActivityInjectorImpl(appComponent, 5);
            case 6:
                Preconditions.checkNotNull((ChatTimeline) object);
                return new ActivityInjectorImpl(appComponent, 6);
            case 7:
                Preconditions.checkNotNull((ChooseNumberFragment) object);
                return new ActivityInjectorImpl(appComponent, 7);
            case 8:
                // Slot 8 also accepts any subclass of BaseActivity, because the check is a cast;
                // inject for slot 8 then fills only the enterpriseManager field.
                Preconditions.checkNotNull((BaseActivity) object);
                return new ActivityInjectorImpl(appComponent, 8);
            case 9:
                Preconditions.checkNotNull((ConfirmCodeFragment) object);
                return new ActivityInjectorImpl(appComponent, 9);
            case 10:
                Preconditions.checkNotNull((SubscribeBottomDialog) object);
                return new ActivityInjectorImpl(appComponent, 10);
            case 11:
                Preconditions.checkNotNull((ContactDetailsActivity) object);
                return new ActivityInjectorImpl(appComponent, 11);
            case 12:
                Preconditions.checkNotNull((ContactSearchFragment) object);
                return new ActivityInjectorImpl(appComponent, 12);
            case 13:
                Preconditions.checkNotNull((ContactsFragment) object);
                return new ActivityInjectorImpl(appComponent, 13);
            case 14:
                Preconditions.checkNotNull((ContactsListFragment) object);
                return new ActivityInjectorImpl(appComponent, 14);
            case 15:
                Preconditions.checkNotNull((CountrySelectionActivity) object);
                return new ActivityInjectorImpl(appComponent, 15);
            case 16:
                Preconditions.checkNotNull((DialPadFragment) object);
                return new ActivityInjectorImpl(appComponent, 16);
            case 17:
                Preconditions.checkNotNull((GenerateNumberActivity) object);
                return new ActivityInjectorImpl(appComponent, 17);
            case 18:
                Preconditions.checkNotNull((IdentitiesFragment) object);
                return new ActivityInjectorImpl(appComponent, 18);
            case 19:
                Preconditions.checkNotNull((IncomingCallFragment) object);
                return new ActivityInjectorImpl(appComponent, 19);
            case 20:
                Preconditions.checkNotNull((NewMessageActivity) object);
                return new ActivityInjectorImpl(appComponent, 20);
            case 21:
                Preconditions.checkNotNull((NewNumberFragment) object);
                return new ActivityInjectorImpl(appComponent, 21);
            case 22:
                Preconditions.checkNotNull((NumberDetailsActivity) object);
                return new ActivityInjectorImpl(appComponent, 22);
            case 23:
                Preconditions.checkNotNull((PriceActivity) object);
                return new ActivityInjectorImpl(appComponent, 23);
            case 24:
                Preconditions.checkNotNull((PricingActivity) object);
                return new ActivityInjectorImpl(appComponent, 24);
            case 25:
                Preconditions.checkNotNull((RegistrationActivity) object);
                return new ActivityInjectorImpl(appComponent, 25);
            case 26:
                // Slot 26 is the slot whose injector fills the most fields, fourteen, all taken
                // directly from providers without building a view-model factory.
                Preconditions.checkNotNull((RingForFirebaseService) object);
                return new ActivityInjectorImpl(appComponent, 26);
            case 27:
                Preconditions.checkNotNull((SelectIdentityActivity) object);
                return new ActivityInjectorImpl(appComponent, 27);
            case 28:
                Preconditions.checkNotNull((SignInFragment) object);
                return new ActivityInjectorImpl(appComponent, 28);
            // Reached for slot 29 and for every index outside 0 to 28, so a bad index is not
            // rejected: it is treated as TypeOfAccountFragment and fails only when the object is
            // of another type.
            default:
                Preconditions.checkNotNull((TypeOfAccountFragment) object);
                return new ActivityInjectorImpl(appComponent, 29);
        }
    }
}
