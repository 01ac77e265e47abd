/*
 * Gathers twenty two-argument composable callbacks behind one class, chosen by a branch number
 * fixed at construction. Each instance holds one object and one int. Invoke casts the object to
 * the type its branch expects, takes a Composer as the first argument and an Integer as the
 * second, and forwards object, stored int, Composer and unboxed int, in that order, to one target
 * function. No case writes any field, so an instance keeps calling the same target, and the only
 * failures come from the casts and the unboxing.
 */
package androidx.navigation.compose;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import com.stripe.android.customersheet.CustomerSheetViewModel;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.PrimaryButtonKt;
import com.stripe.android.link.ui.oauth.OAuthConsentScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodViewModel;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpViewModel;
import com.stripe.android.link.ui.updatecard.UpdateCardScreenKt;
import com.stripe.android.link.ui.updatecard.UpdateCardScreenViewModel;
import com.stripe.android.link.ui.verification.VerificationBodyKt;
import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.verification.VerificationViewModel;
import com.stripe.android.model.ConsentUi;
import com.stripe.android.paymentelement.embedded.content.EmbeddedContent;
import com.stripe.android.paymentsheet.PaymentOptionsViewModel;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionInteractor;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import functions.ComposableFunction2;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class SwitchedFunction2 implements ComposableFunction2 {

  /**
   * Branches 0 to 18 have their own case. Branch 19 and every other value, negative ones included,
   * reach the PaymentMethodEmbeddedLayoutUIKt.h case.
   */
  public final int branch;

  /**
   * Its runtime type must match the branch: for example, branch 1 needs a CustomerSheetViewModel
   * and branch 10 a VerificationViewModel. Otherwise invoke throws ClassCastException.
   */
  public final Object first;

  /**
   * Unlike the boolean in SwitchedFunction1, this is an int. It is handed unchanged to every
   * target as the second argument.
   */
  public final int flag;

  /**
   * Nothing is checked here, so a mismatched first object only shows up when invoke runs.
   */
  public SwitchedFunction2(final Object first, final int flag, final int branch) {
    this.branch = branch;
    this.first = first;
    this.flag = flag;
  }

  /**
   * Returns the target's result unchanged; this class adds no value of its own.
   */
  @Override
  public final Object invoke(final Object p1, final Object p2) {
    // Every case unboxes p2 through an Integer cast. A null second argument therefore throws
    // NullPointerException, and a non-Integer throws ClassCastException, before the target is
    // called.
    switch (branch) {
      case 0:
        {
          final DialogNavigator first = (DialogNavigator) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return DialogHostKt.b(first, flag, composer, intValue);
        }
      case 1:
        {
          final CustomerSheetViewModel first = (CustomerSheetViewModel) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return CustomerSheetScreenKt.d(first, flag, composer, intValue);
        }
      case 2:
        {
          final PaymentSheet.ButtonThemes.LinkButtonTheme first =
              (PaymentSheet.ButtonThemes.LinkButtonTheme) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return LinkButtonKt.c(first, flag, composer, intValue);
        }
      case 3:
        {
          final Integer first = (Integer) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return PrimaryButtonKt.e(first, flag, composer, intValue);
        }
      case 4:
        {
          final ConsentUi.ConsentPane.ScopesSection first =
              (ConsentUi.ConsentPane.ScopesSection) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return OAuthConsentScreenKt.a(first, flag, composer, intValue);
        }
      case 5:
        {
          final PaymentMethodViewModel first = (PaymentMethodViewModel) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return PaymentMethodScreenKt.c(first, flag, composer, intValue);
        }
      // Branches 6 and 7 both call into SignUpScreenKt but need different first types, a
      // SignUpViewModel and a ColumnScope. Swapping the two branch numbers fails at the cast.
      case 6:
        {
          final SignUpViewModel first = (SignUpViewModel) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return SignUpScreenKt.n(first, flag, composer, intValue);
        }
      case 7:
        {
          final ColumnScope first = (ColumnScope) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return SignUpScreenKt.k(first, flag, composer, intValue);
        }
      case 8:
        {
          final UpdateCardScreenViewModel first = (UpdateCardScreenViewModel) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return UpdateCardScreenKt.b(first, flag, composer, intValue);
        }
      case 9:
        {
          final ConsentUi.ConsentSection first = (ConsentUi.ConsentSection) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return VerificationBodyKt.g(first, flag, composer, intValue);
        }
      case 10:
        {
          final VerificationViewModel first = (VerificationViewModel) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return VerificationScreenKt.a(first, flag, composer, intValue);
        }
      // Calls a static method on EmbeddedContent itself, passing the stored EmbeddedContent as its
      // first argument.
      case 11:
        {
          final EmbeddedContent first = (EmbeddedContent) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return EmbeddedContent.a(first, flag, composer, intValue);
        }
      case 12:
        {
          // The stored object is the Provider itself, not a value taken from it.
          // InputAddressScreenKt.a receives the Provider as it is.
          final Provider first = (Provider) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return InputAddressScreenKt.a(first, flag, composer, intValue);
        }
      case 13:
        {
          // Here the stored object is itself a callback, passed on without being called.
          final Function1 first = (Function1) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return BacsMandateConfirmationFormKt.g(first, flag, composer, intValue);
        }
      case 14:
        {
          final CvcRecollectionInteractor first = (CvcRecollectionInteractor) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return CvcRecollectionScreenKt.i(first, flag, composer, intValue);
        }
      // Branches 15, 16 and 17 all reach PaymentSheetScreenKt through different methods, each tied
      // to its own view-model type. The branch number, not the object, decides which method runs.
      case 15:
        {
          final PaymentSheetViewModel first = (PaymentSheetViewModel) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return PaymentSheetScreenKt.j(first, flag, composer, intValue);
        }
      case 16:
        {
          final PaymentOptionsViewModel first = (PaymentOptionsViewModel) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return PaymentSheetScreenKt.e(first, flag, composer, intValue);
        }
      case 17:
        {
          final BaseSheetViewModel first = (BaseSheetViewModel) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return PaymentSheetScreenKt.a(first, flag, composer, intValue);
        }
      case 18:
        {
          final ManageScreenInteractor first = (ManageScreenInteractor) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return ManageScreenUIKt.c(first, flag, composer, intValue);
        }
      // Catches branch 19 and any value not listed above. Such an instance still runs this case
      // and fails only if first is not a RowStyle.
      default:
        {
          final PaymentSheet.Appearance.Embedded.RowStyle first =
              (PaymentSheet.Appearance.Embedded.RowStyle) this.first;
          final Composer composer = (Composer) p1;
          final int intValue = (Integer) p2;
          return PaymentMethodEmbeddedLayoutUIKt.h(first, flag, composer, intValue);
        }
    }
  }
}
