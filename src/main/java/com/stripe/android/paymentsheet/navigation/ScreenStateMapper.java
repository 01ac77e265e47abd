/*
 * Bundles thirty single-argument mappings into one Kotlin Function1 class, with the integer
 * variant fixed at construction selecting which static mapping invoke applies. invoke casts its
 * argument to the type the chosen mapping expects and returns that mapping's result unchanged, so
 * each variant must be paired with a matching input type or a ClassCastException follows. The
 * instance holds no other state.
 */
package com.stripe.android.paymentsheet.navigation;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.stripe.android.model.CardBrand;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.UsBankAccountFormArgumentsKtxKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetTopBarState;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.paymentsheet.viewmodels.PrimaryButtonUiStateMapper;
import com.stripe.android.stripe3ds2.observability.DefaultErrorReporter;
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData;
import com.stripe.android.stripe3ds2.views.ChallengeZoneSelectView;
import com.stripe.android.ui.core.cardscan.PaymentCardRecognitionClient;
import com.stripe.android.ui.core.elements.CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1;
import com.stripe.android.ui.core.elements.CardDetailsElement;
import com.stripe.android.ui.core.elements.CardDetailsSectionElementUIKt;
import com.stripe.android.ui.core.elements.CvcController;
import com.stripe.android.uicore.elements.TextFieldState;
import com.stripe.android.uicore.forms.FormFieldEntry;

import java.util.List;

import kotlin.jvm.functions.Function1;

import tuples.Pair2;

import buttons.PrimaryButtonUiState;

public final class ScreenStateMapper implements Function1 {
    /**
     * Only 0 through 28 have their own case; any other value, including negatives, falls to the
     * default CVC card-brand mapping.
     */
    public final int variant;

    public ScreenStateMapper(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            // Cases 0 and 1 take a List for NavigationHandler; case 2 takes a manage-screen state.
            case 0:
                return NavigationHandler.mapBackStack((List) obj);
            case 1:
                return NavigationHandler.mapBackStackEntries((List) obj);
            case 2:
                return PaymentSheetScreen.ManageSavedPaymentMethods.mapManageState((ManageScreenInteractor.State) obj);
            case 3:
                return ((USBankAccountFormArguments.Companion) null).mapPrimaryButtonState((PrimaryButton.State) obj);
            // Cases 4 through 11 each pass a FormFieldEntry or a List to a US bank account form
            // view model helper; renumbering any case changes what existing variant values do.
            case 4:
                return USBankAccountFormViewModel.completeEntryValue((FormFieldEntry) obj);
            case 5:
                return USBankAccountFormViewModel.entryValueIfComplete((FormFieldEntry) obj);
            case 6:
                return USBankAccountFormViewModel.readEntry((FormFieldEntry) obj);
            case 7:
                return USBankAccountFormViewModel.readEntryValue((FormFieldEntry) obj);
            case 8:
                return USBankAccountFormViewModel.mapEntryList((List) obj);
            case 9:
                return USBankAccountFormViewModel.takeEntryValue((FormFieldEntry) obj);
            case 10:
                return USBankAccountFormViewModel.extractEntryValue((FormFieldEntry) obj);
            case 11:
                return USBankAccountFormViewModel.collectEntryList((List) obj);
            case 12:
                return UsBankAccountFormArgumentsKtxKt.mapButtonUiState((PrimaryButton.UIState) obj);
            // Cases 12 and 13 take a PrimaryButton.UIState, while case 16 takes the separately
            // imported PrimaryButtonUiState; the two types are not interchangeable here.
            case 13:
                return UsBankAccountFormArgumentsKtxKt.transformButtonUiState((PrimaryButton.UIState) obj);
            case 14:
                return BaseSheetViewModel.mapCurrentScreen((PaymentSheetScreen) obj);
            case 15:
                return BaseSheetViewModel.mapTopBarState((PaymentSheetTopBarState) obj);
            case 16:
                return PrimaryButtonUiStateMapper.mapPrimaryButtonUiState((PrimaryButtonUiState) obj);
            // Case 17 expects a Pair2 and case 18 a 3DS2 challenge select option.
            case 17:
                return DefaultErrorReporter.mapErrorPair((Pair2) obj);
            case 18:
                return ChallengeZoneSelectView.mapSelectOption((ChallengeResponseData.ChallengeSelectOption) obj);
            // Case 19 takes a Throwable, so it handles a card recognition failure rather than
            // mapping a state.
            case 19:
                return PaymentCardRecognitionClient.DefaultImpls.onRecognitionFailure((Throwable) obj);
            case 20:
                return CardBillingAddressElement$cardBillingAddressElementSectionErrorController$1.mapSectionEntries((List) obj);
            case 21:
                return CardDetailsElement.mapCardBrand((CardBrand) obj);
            // Cases 21 and 22 both take a CardBrand for CardDetailsElement, while 23 and 24 take a
            // FormFieldEntry; equal input types do not mean equal results.
            case 22:
                return CardDetailsElement.mapBrandChoice((CardBrand) obj);
            case 23:
                return CardDetailsElement.mapCardEntry((FormFieldEntry) obj);
            case 24:
                return CardDetailsElement.mapCardFieldEntry((FormFieldEntry) obj);
            // Case 25 receives a Compose SemanticsPropertyReceiver, for use where section
            // semantics are applied.
            case 25:
                return CardDetailsSectionElementUIKt.applySectionSemantics((SemanticsPropertyReceiver) obj);
            // Cases 26 through 28 and the default belong to CvcController, taking a CardBrand, a
            // String or a TextFieldState depending on the case.
            case 26:
                return CvcController.mapCvcBrand((CardBrand) obj);
            case 27:
                return CvcController.mapCvcText((String) obj);
            case 28:
                return CvcController.mapCvcFieldState((TextFieldState) obj);
            default:
                return CvcController.mapCvcCardBrand((CardBrand) obj);
        }
    }
}
