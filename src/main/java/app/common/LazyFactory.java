/*
 * Packages a deferred call as a zero-argument ComposableAction. The constructor keeps a target
 * object and an id. Each invoke casts the target to the type that id expects, passes it to one
 * static helper and returns that helper's result. One class thus covers thirty unrelated values
 * across saved state, navigation, Room, credential and payment code, selected only by id. Because
 * the cast happens at invoke time, pairing an id with the wrong target fails only when the action
 * runs.
 */
package app.common;

import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.coroutines.PassthroughConnectionPool;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.navigation.internal2.FrameworkSQLiteOpenHelper;

import com.zenretro.database.CallLogDatabase_Impl;
import com.stripe.android.analytics.SessionSavedStateHandler;
import com.stripe.android.attestation.AttestationActivity;
import com.stripe.android.attestation.AttestationArgs;
import com.stripe.android.attestation.AttestationViewModel;
import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory;
import com.stripe.android.cards.DefaultCardAccountRangeStore;
import com.stripe.android.challenge.passive.PassiveChallengeActivity;
import com.stripe.android.challenge.passive.PassiveChallengeArgs;
import com.stripe.android.challenge.passive.PassiveChallengeViewModel;
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerActivity;
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerArgs;
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerViewModel;
import com.stripe.android.core.networking.RealAnalyticsRequestV2Storage;
import com.stripe.android.core.storage.SharedPreferencesStorage;
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.embedded.EmbeddedFormHelperFactory;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedConfigurationHandler;

import functions.ComposableAction;

import java.util.concurrent.Callable;

import config.ConfigurationHolder;

public final class LazyFactory implements ComposableAction {
    /**
     * Receiver or argument handed to the helper. Its runtime type must match the cast in the
     * branch for id, for example a CallLogDatabase_Impl for id 15, or invoke throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Branch selector. Ids 0 to 28 each have a case; any other value, negatives included, reaches
     * the default branch, which expects a ConfigurationHolder.
     */
    public final int id;

    public LazyFactory(final Object target, final int id) {
        this.id = id;
        this.target = target;
    }

    /**
     * This class keeps no result, so every call repeats the helper call and returns its result as
     * is. The return type is Object, so callers cast the value themselves.
     */
    @Override
    public final Object invoke() {
        switch (this.id) {
            // Here target and helper belong to different classes. A SavedStateHandle goes to
            // SessionSavedStateHandler, the same type that case 0 of ResourceCloser passes to
            // SessionSavedStateHandler.b.
            case 0:
                final SavedStateHandle savedStateHandle = (SavedStateHandle) this.target;
                return SessionSavedStateHandler.a(savedStateHandle);
            case 1:
                return SnapshotStateObserver.b((SnapshotStateObserver) this.target);
            case 2:
                // Ids 2 to 6 follow one pattern: each credential controller is passed to a static
                // method declared on its own class.
                return CredentialProviderBeginSignInController.$r8$lambda$vMZdvLj2M7U_B3OleHc0rnE7_c0((CredentialProviderBeginSignInController) this.target);
            case 3:
                return CredentialProviderCreatePasswordController.$r8$lambda$_O_dXPhs_otElnO47Yul8WNmcx0((CredentialProviderCreatePasswordController) this.target);
            case 4:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$IA8rfGhjMhX8r7bC67B0_BEHVmY((CredentialProviderCreatePublicKeyCredentialController) this.target);
            case 5:
                return CredentialProviderGetSignInIntentController.$r8$lambda$u7wv2kswaBWXEwBpH6EydosU28g((CredentialProviderGetSignInIntentController) this.target);
            case 6:
                return CreateDigitalCredentialController.$r8$lambda$EIycsJbttbS8hWCd888mRl0gc0A((CreateDigitalCredentialController) this.target);
            case 7:
                final NavBackStackEntry navBackStackEntry = (NavBackStackEntry) this.target;
                return NavBackStackEntry.a(navBackStackEntry);
            case 8:
                return NavHostFragment.g((NavHostFragment) this.target);
            case 9:
                // Ids 9 and 10 both call RoomDatabase statics and differ only in the target type:
                // a Runnable for d, a Callable for b.
                return RoomDatabase.d((Runnable) this.target);
            case 10:
                return RoomDatabase.b((Callable) this.target);
            case 11:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) this.target);
            case 12:
                return PassthroughConnectionPool.a((PassthroughConnectionPool) this.target);
            case 13:
                return ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) this.target);
            case 14:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) this.target);
            case 15:
                // Calls newMessageDao statically on CallLogDatabase_Impl, passing the target
                // database as its only argument.
                return CallLogDatabase_Impl.newMessageDao((CallLogDatabase_Impl) this.target);
            case 16:
                return AttestationActivity.k((AttestationActivity) this.target);
            case 17:
                // Ids 17, 21 and 23 pass an argument object, not an activity or view model, into a
                // static method on the matching view model class.
                return AttestationViewModel.b((AttestationArgs) this.target);
            case 18:
                return DefaultCardAccountRangeRepositoryFactory.b((DefaultCardAccountRangeRepositoryFactory) this.target);
            case 19:
                return DefaultCardAccountRangeStore.a((DefaultCardAccountRangeStore) this.target);
            case 20:
                return PassiveChallengeActivity.k((PassiveChallengeActivity) this.target);
            case 21:
                return PassiveChallengeViewModel.b((PassiveChallengeArgs) this.target);
            case 22:
                return PassiveChallengeWarmerActivity.k((PassiveChallengeWarmerActivity) this.target);
            case 23:
                return PassiveChallengeWarmerViewModel.a((PassiveChallengeWarmerArgs) this.target);
            case 24:
                return RealAnalyticsRequestV2Storage.a((RealAnalyticsRequestV2Storage) this.target);
            case 25:
                return SharedPreferencesStorage.a((SharedPreferencesStorage) this.target);
            case 26:
                return DefaultGooglePayRepository.a((DefaultGooglePayRepository) this.target);
            case 27:
                // A nested class of EmbeddedPaymentElement is both the target type and the
                // helper's owner.
                return EmbeddedPaymentElement.PaymentOptionDisplayData.a((EmbeddedPaymentElement.PaymentOptionDisplayData) this.target);
            case 28:
                return EmbeddedFormHelperFactory.a((EmbeddedFormHelperFactory) this.target);
            default:
                // Catch-all for every id not listed, so a mistyped id paired with a target that is
                // not a ConfigurationHolder fails here with ClassCastException.
                return DefaultEmbeddedConfigurationHandler.a((ConfigurationHolder) this.target);
        }
    }
}
