/*
 * Each instance fixes a selector, four captured values and one flag word. invoke casts the four
 * captures to the parameter types of the selected target, appends the flag word, the composer and
 * the unboxed changed int, and returns what the target returns. Eight branches cover a generic
 * lambda call plus seven screen or dialog composables: account content, OAuth consent, payment
 * methods, card updates, two wallet views and a removal dialog.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.link.ui.oauth.OAuthConsentScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodState;
import com.stripe.android.link.ui.updatecard.UpdateCardScreenKt;
import com.stripe.android.link.ui.updatecard.UpdateCardScreenState;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.link.ui.wallet.WalletUiState;
import com.stripe.android.link.ui.wallet.WalletViewModel;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.ui.EditCardDetailsInteractor;
import com.stripe.android.paymentsheet.ui.RemovePaymentMethodDialogUIKt;
import com.stripe.android.uicore.image.StripeImageLoader;

import functions.ComposableAction;
import functions.ComposableFunction2;

import kotlin.jvm.functions.Function1;

// Composable callback that forwards its captured arguments to one of several composables, chosen by switchId.
public final class n_2 implements ComposableFunction2 {

    /**
     * Cases 0 to 6 are explicit. Every other value runs the default branch, which expects a
     * DisplayableSavedPaymentMethod in capture1.
     */
    public final int   switchId;
    /**
     * There are four captures, and every branch reads them in order from capture1 to capture4.
     * Their types are checked only when invoke casts them.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    public final Object capture4;
    public final int changedFlags;

    /**
     * Arguments are stored without checks. A mismatch between switchId and the capture types shows
     * up only as a ClassCastException during invoke.
     */
    public n_2(
          Object functionToInvoke,
          Object capture2,
          Object capture3,
          Object capture4,
          int changedFlags,
          int switchId) {
        this.switchId = switchId;
        this.capture1 = functionToInvoke;
        this.capture2 = capture2;
        this.capture3 = capture3;
        this.capture4 = capture4;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        return switch ( this.switchId ) {
            case 0 -> {
                ComposableLambdaImpl lambda = (ComposableLambdaImpl)this.capture1;
                Composer $composer = (Composer)composerObj;
                int $changed = (int)(Integer)changedObj;
                // Only capture1 is cast in branch 0; the other three go to ComposableLambdaImpl.j
                // as raw Objects.
                yield ComposableLambdaImpl.j(lambda, this.capture2, this.capture3, this.capture4, changedFlags, $composer, $changed);
            }
            case 1 -> {
                LinkAccount linkAccount = (LinkAccount) this.capture1;
                ComposableAction navigate = (ComposableAction) this.capture2;
                ComposableAction navigateBack = (ComposableAction) this.capture3;
                Function1 p2 = (Function1) this.capture4;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield LinkContentKt.e( linkAccount, navigate, navigateBack, p2, changedFlags, $composer, $changed );
            }
            case 2 -> {
                StripeImageLoader imageLoader = (StripeImageLoader) this.capture1;
                String appName = (String) this.capture2;
                String callToAction = (String) this.capture3;
                String legalDetails = (String) this.capture4;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield OAuthConsentScreenKt.d( imageLoader, appName, callToAction, legalDetails, changedFlags, $composer, $changed );
            }
            case 3 -> {
                PaymentMethodState state = (PaymentMethodState) this.capture1;
                Function1 p1 = (Function1) this.capture2;
                ComposableAction onAddPaymentMethod = (ComposableAction) this.capture3;
                ComposableAction onEnterIn = (ComposableAction) this.capture4;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield PaymentMethodScreenKt.a( state, p1, onAddPaymentMethod, onEnterIn, changedFlags, $composer, $changed );
            }
            case 4 -> {
                EditCardDetailsInteractor editInteractor = (EditCardDetailsInteractor) this.capture1;
                UpdateCardScreenState state = (UpdateCardScreenState) this.capture2;
                ComposableAction onSaveChangesFailed = (ComposableAction) this.capture3;
                ComposableAction p2 = (ComposableAction) this.capture4;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield UpdateCardScreenKt.a( editInteractor, state, onSaveChangesFailed, p2, changedFlags, $composer, $changed );
            }
            case 5 -> {
                // Cases 5 and 6 both call WalletScreenKt but with different layouts. Case 5 takes
                // a WalletUiState and three ComposableActions; case 6 takes a WalletViewModel, two
                // Function1 values and one ComposableAction.
                WalletUiState uiState = (WalletUiState) this.capture1;
                ComposableAction screen = (ComposableAction) this.capture2;
                ComposableAction onViewBankPaymentMethod = (ComposableAction) this.capture3;
                ComposableAction updateCard = (ComposableAction) this.capture4;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield WalletScreenKt.m( uiState, screen, onViewBankPaymentMethod, updateCard, changedFlags, $composer, $changed );
            }
            case 6 -> {
                WalletViewModel viewModel = (WalletViewModel) this.capture1;
                Function1 withDelay = (Function1) this.capture2;
                Function1 payWithLink = (Function1) this.capture3;
                ComposableAction link = (ComposableAction) this.capture4;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield WalletScreenKt.k( viewModel, withDelay, payWithLink, link, changedFlags, $composer, $changed );
            }
            default -> {
                // This branch runs for switchId 7 and for any unlisted value, so an out-of-range
                // selector still reaches RemovePaymentMethodDialogUIKt.a. It fails only if
                // capture1 is not a DisplayableSavedPaymentMethod.
                DisplayableSavedPaymentMethod paymentMethod = (DisplayableSavedPaymentMethod) this.capture1;
                String alertMessageTitle = (String) this.capture2;
                ComposableAction closeDialog = (ComposableAction) this.capture3;
                ComposableAction removeMandateText = (ComposableAction) this.capture4;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield RemovePaymentMethodDialogUIKt.a( paymentMethod, alertMessageTitle, closeDialog, removeMandateText, changedFlags, $composer, $changed );
            }
        };
    }
}
