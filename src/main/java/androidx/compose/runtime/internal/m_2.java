/*
 * Each instance fixes a selector, three captured values and one flag word at construction. invoke
 * casts those three captures to the parameter types of the chosen static target and calls it with
 * the flag word, the composer and the unboxed changed value appended. Fourteen targets share this
 * one shape: lifecycle effect helpers, a navigation entry provider, and screen composables for
 * sign-up, management, address entry, bank account forms, mandate buttons and a web view. The
 * target's result is returned unchanged.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.stripe.android.link.LinkScreen;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.paymentelement.embedded.manage.ManageNavigator;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;
import com.stripe.android.paymentsheet.addresselement.AddressElementNavigator;
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonType;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.QrCodeWebViewKt;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.TextFieldController;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import functions.ComposableAction;
import functions.ComposableFunction2;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

// Composable callback that forwards its captured arguments to one of several composables, chosen by switchId.
public final class m_2 implements ComposableFunction2 {

    /**
     * Cases 0 through 12 each name one target. Any other value, negative or larger, runs the
     * default branch, which expects two Strings and a ComposableAction.
     */
    public final int   switchId;
    /**
     * Only three captures exist, so every branch reads exactly capture1 to capture3. Their types
     * differ per branch and are checked only by the casts in invoke.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    /**
     * This single flag word is passed through untouched as the int argument just before the
     * composer.
     */
    public final int changedFlags;

    /**
     * switchId is the last parameter but is stored first. The assignment order has no effect,
     * since every field is final and set once.
     */
    public m_2(
          Object functionToInvoke,
          Object capture2,
          Object capture3,
          int changedFlags,
          int switchId
    ) {
        this.switchId = switchId;
        this.capture1 = functionToInvoke;
        this.capture2 = capture2;
        this.capture3 = capture3;
        this.changedFlags = changedFlags;
    }

    /**
     * Each branch casts composerObj to Composer and unboxes changedObj from Integer. A null
     * changedObj therefore throws NullPointerException before any target runs.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        return switch ( switchId ) {
            case 0 -> {
                ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.capture1;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                // Branch 0 forwards capture2 and capture3 uncast, leaving their typing to
                // ComposableLambdaImpl.l; only capture1 is checked here.
                yield ComposableLambdaImpl.l( lambda, this.capture2, this.capture3, changedFlags, $composer, $changed );
            }
            case 1 -> {
                // Branches 1 and 2 share one layout (an owner, a scope and a Function1 block) but
                // differ in the scope type. Case 1 needs a LifecycleResumePauseEffectScope and
                // case 2 a LifecycleStartStopEffectScope. Passing one to the other's case throws
                // ClassCastException.
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.capture1;
                LifecycleResumePauseEffectScope scope = (LifecycleResumePauseEffectScope) this.capture2;
                Function1 block = (Function1) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield LifecycleEffectKt.a( lifecycleOwner, scope, block, changedFlags, $composer, $changed );
            }
            case 2 -> {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.capture1;
                LifecycleStartStopEffectScope scope = (LifecycleStartStopEffectScope) this.capture2;
                Function1 block = (Function1) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield LifecycleEffectKt.f( lifecycleOwner, scope, block, changedFlags, $composer, $changed );
            }
            case 3 -> {
                // capture3 is itself a ComposableFunction2, so an instance of this interface can
                // be nested as the content argument of another.
                NavBackStackEntry entry = (NavBackStackEntry) this.capture1;
                SaveableStateHolder saveableStateHolder = (SaveableStateHolder) this.capture2;
                ComposableFunction2 content = (ComposableFunction2) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield NavBackStackEntryProviderKt.c( entry, saveableStateHolder, content, changedFlags, $composer, $changed );
            }
            case 4 -> {
                // Branches 4 and 5 call different LinkContentKt functions with different layouts.
                // Case 4 takes a String id first, while case 5 takes three Function1 values.
                String paymentMethodId = (String) this.capture1;
                LinkScreen.UpdateCard.BillingDetailsUpdateFlow billingDetailsUpdateFlow = (LinkScreen.UpdateCard.BillingDetailsUpdateFlow) this.capture2;
                Function1 dismissWithResult = (Function1) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield LinkContentKt.h( paymentMethodId, billingDetailsUpdateFlow, dismissWithResult, changedFlags, $composer, $changed );
            }
            case 5 -> {
                Function1 $registerWithLauncher = (Function1) this.capture1;
                Function1 registerCallback = (Function1) this.capture2;
                Function1 navigate = (Function1) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield LinkContentKt.f( $registerWithLauncher, registerCallback, navigate, changedFlags, $composer, $changed );
            }
            case 6 -> {
                PhoneNumberController phoneController = (PhoneNumberController) this.capture1;
                TextFieldController nameController = (TextFieldController) this.capture2;
                SignUpScreenState state = (SignUpScreenState) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield SignUpScreenKt.g( phoneController, nameController, state, changedFlags, $composer, $changed );
            }
            case 7 -> {
                // Cases 7 and 8 pass an activity instance as the first argument to a static method
                // on that activity's own class. Case 7 follows it with a navigator and a screen;
                // case 8 with a sheet state and a nav controller.
                ManageActivity activity = (ManageActivity) this.capture1;
                ManageNavigator $navigator = (ManageNavigator) this.capture2;
                ManageNavigator.Screen screen = (ManageNavigator.Screen) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield ManageActivity.k( activity, $navigator, screen, changedFlags, $composer, $changed );
            }
            case 8 -> {
                AddressElementActivity activity = (AddressElementActivity) this.capture1;
                StripeBottomSheetState sheetState = (StripeBottomSheetState) this.capture2;
                NavHostController navController = (NavHostController) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield AddressElementActivity.g( activity, sheetState, navController, changedFlags, $composer, $changed );
            }
            case 9 -> {
                // capture1 is cast to the raw javax.inject Provider type, so its element type is
                // not checked here.
                Provider addressElementNavigator = (Provider) this.capture1;
                AddressElementNavigator navigator = (AddressElementNavigator) this.capture2;
                String initialAutocompleteQuery = (String) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield AutocompleteScreenKt.f( addressElementNavigator, navigator, initialAutocompleteQuery, changedFlags, $composer, $changed );
            }
            case 10 -> {
                USBankAccountFormViewModel viewModel = (USBankAccountFormViewModel) this.capture1;
                USBankAccountFormArguments formArguments = (USBankAccountFormArguments) this.capture2;
                ComposableAction associateMandateWithPaymentMethod = (ComposableAction) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield USBankAccountEmittersKt.b( viewModel, formArguments, associateMandateWithPaymentMethod, changedFlags, $composer, $changed );
            }
            case 11 -> {
                // Cases 11 and 12 both carry a String, but in different positions: third here and
                // second in case 12. The casts enforce each layout.
                ComposableAction onLinkInitiated = (ComposableAction) this.capture1;
                ComposableAction onInstantDebits = (ComposableAction) this.capture2;
                String linkMode = (String) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield USBankAccountFormKt.h( onLinkInitiated, onInstantDebits, linkMode, changedFlags, $composer, $changed );
            }
            case 12 -> {
                BacsMandateButtonType type = (BacsMandateButtonType) this.capture1;
                String merchantName = (String) this.capture2;
                ComposableAction onClick = (ComposableAction) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield BacsMandateButtonKt.a( type, merchantName, onClick, changedFlags, $composer, $changed );
            }
            default -> {
                // This branch runs for switchId 13 and for any value outside 0 to 12. Both leading
                // captures must be Strings. A null in either passes the cast, since casting null
                // never throws.
                String elements_externalPaymentMethod_webViewTestTag_promoContainer_data = (String) this.capture1;
                String externalUrl = (String) this.capture2;
                ComposableAction onClosePressed = (ComposableAction) this.capture3;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield QrCodeWebViewKt.f( elements_externalPaymentMethod_webViewTestTag_promoContainer_data, externalUrl, onClosePressed, changedFlags, $composer, $changed );
            }
        };
    }
}
