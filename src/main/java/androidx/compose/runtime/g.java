/*
 * A composable taking a composer and an int of changed flags that forwards to one of 26 static
 * composable bodies: cases 0 to 24 plus the default. Each body receives the two captured values
 * cast to its parameter types, the captured int, the composer and the incoming int. The captured
 * values come from either the four-value constructor or the argument-array constructor, which
 * fixes kind 4.
 */
package androidx.compose.runtime;

import android.webkit.WebView;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.IntSize;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.stripe.android.common.ui.PaymentElementComposeKt;
import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.link.LinkActivityViewModel;
import com.stripe.android.link.LinkScreenContentKt;
import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.LinkNavHostKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.verification.VerificationViewState;
import com.stripe.android.link.ui.wallet.DefaultPaymentUI;
import com.stripe.android.link.ui.wallet.LinkInline2FASectionKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.CardBrand;
import com.stripe.android.paymentelement.WalletButtonsViewClickHandler;
import com.stripe.android.paymentelement.callbacks.PaymentElementCallbacks;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.ui.BillingDetailsForm;
import com.stripe.android.paymentsheet.ui.BillingDetailsFormUIKt;
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetFlowType;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonKt;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.paymentsheet.ui.WalletButtonsContent;
import com.stripe.android.paymentsheet.utils.EventReporterProviderUtilKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.shoppay.ShopPayActivity;
import com.stripe.android.ui.core.elements.StaticTextElement;
import com.stripe.android.ui.core.elements.StaticTextElementUIKt;
import com.stripe.android.uicore.elements.OTPElement;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import java.util.Collection;
import java.util.List;

import functions.ComposableAction;
import functions.ComposableFunction2;
import kotlin.jvm.functions.Function1;

public final class g implements ComposableFunction2 {
   public final int d;
   /**
    * First captured value, cast per kind before the call.
    */
   public final Object g;
   /**
    * Second captured value, cast per kind before the call.
    */
   public final Object e;
   /**
    * Captured int passed to every body just before the composer.
    */
   public final int f;

   /**
    * Parameters arrive as changed, kind, first, second, an order that differs from the field
    * order.
    */
   public g(int changed, int kind, Object first, Object second) {
      this.d = kind;
      this.g = first;
      this.e = second;
      this.f = changed;
   }

   /**
    * Fixes kind 4, storing the argument array as the first value and the lambda as the second to
    * match the casts in case 4.
    */
   public g(Object[] arguments, int changed, ComposableLambdaNImpl lambda) {
      this.d = 4;
      this.g = arguments;
      this.f = changed;
      this.e = lambda;
   }

   // d selects which composable body is invoked with the captured values.
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.d;
      Object first = this.g;
      Object second = this.e;
      // The second argument must be a boxed Integer. Null throws NullPointerException on unboxing,
      // and any other type throws ClassCastException.
      int intValue = (Integer)changedArg;
      switch(kind) {
      // Cases 0 to 2 forward a single provided value, an array of provided values or a whole
      // composition local context, together with the content to run under them.
      case 0:
         return CompositionLocalKt.a((ProvidedValue)first, (ComposableFunction2)second, this.f, (Composer)composerArg, intValue);
      case 1:
         return CompositionLocalKt.c((ProvidedValue[])first, (ComposableFunction2)second, this.f, (Composer)composerArg, intValue);
      case 2:
         return CompositionLocalKt.b((CompositionLocalContext)first, (ComposableFunction2)second, this.f, (Composer)composerArg, intValue);
      case 3:
         return ComposableLambdaImpl.o((ComposableLambdaImpl)first, second, this.f, (Composer)composerArg, intValue);
      // Used only by the argument-array constructor, which passes the stored array back to the
      // N-argument lambda.
      case 4:
         return ComposableLambdaNImpl.a((Object[])first, this.f, (ComposableLambdaNImpl)second, (Composer)composerArg, intValue);
      case 5:
         return DialogHostKt.e((List)first, (Collection)second, this.f, (Composer)composerArg, intValue);
      case 6:
         return NavBackStackEntryProviderKt.b((SaveableStateHolder)first, (ComposableFunction2)second, this.f, (Composer)composerArg, intValue);
      // Cases 7 to 24 and the default route to payment and checkout UI composables, each casting
      // the pair to its own parameter types.
      case 7:
         return PaymentElementComposeKt.a((String)first, (PaymentElementCallbacks)second, this.f, (Composer)composerArg, intValue);
      case 8:
         return LinkScreenContentKt.a((LinkActivityViewModel)first, (StripeBottomSheetState)second, this.f, (Composer)composerArg, intValue);
      case 9:
         return LinkButtonKt.j((String)first, (PaymentSheet.ButtonThemes.LinkButtonTheme)second, this.f, (Composer)composerArg, intValue);
      case 10:
         return LinkButtonKt.b((DefaultPaymentUI)first, (PaymentSheet.ButtonThemes.LinkButtonTheme)second, this.f, (Composer)composerArg, intValue);
      case 11:
         return LinkButtonKt.g((RowScope)first, (PaymentSheet.ButtonThemes.LinkButtonTheme)second, this.f, (Composer)composerArg, intValue);
      case 12:
         return LinkNavHostKt.b((IntSize)first, (ComposableFunction2)second, this.f, (Composer)composerArg, intValue);
      case 13:
         return SignUpScreenKt.h((String)first, (Function1)second, this.f, (Composer)composerArg, intValue);
      case 14:
         return LinkInline2FASectionKt.n((VerificationViewState)first, (OTPElement)second, this.f, (Composer)composerArg, intValue);
      case 15:
         return WalletScreenKt.b((ResolvableString)first, (ComposableAction)second, this.f, (Composer)composerArg, intValue);
      case 16:
         return BillingDetailsFormUIKt.a((BillingDetailsForm)first, (Function1)second, this.f, (Composer)composerArg, intValue);
      case 17:
         return CardDetailsUIKt.d((CardBrand)first, (Modifier)second, this.f, (Composer)composerArg, intValue);
      case 18:
         return PaymentSheetScreenKt.g((BaseSheetViewModel)first, (PaymentSheetFlowType)second, this.f, (Composer)composerArg, intValue);
      case 19:
         return PaymentSheetScreenKt.l((ScrollState)first, (PaymentSheetScreen)second, this.f, (Composer)composerArg, intValue);
      // Here the second captured value is a boxed Integer, not a composable or a callback.
      case 20:
         return PrimaryButtonKt.a((String)first, (Integer)second, this.f, (Composer)composerArg, intValue);
      case 21:
         return UpdatePaymentMethodUIKt.q((UpdatePaymentMethodInteractor)first, (Modifier)second, this.f, (Composer)composerArg, intValue);
      case 22:
         return WalletButtonsContent.g((WalletButtonsContent)first, (WalletButtonsViewClickHandler)second, this.f, (Composer)composerArg, intValue);
      case 23:
         return EventReporterProviderUtilKt.a((EventReporter)first, (ComposableFunction2)second, this.f, (Composer)composerArg, intValue);
      case 24:
         return ShopPayActivity.k((ShopPayActivity)first, (WebView)second, this.f, (Composer)composerArg, intValue);
      // Any kind outside 0 to 24, including negative values, reaches this body.
      default:
         return StaticTextElementUIKt.a((StaticTextElement)first, (Modifier)second, this.f, (Composer)composerArg, intValue);
      }
   }
}
