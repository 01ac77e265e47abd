/*
 * Packs thirty one-argument callbacks into one Function1 class. The constructor stores a selector
 * and two captured values, and each invoke call sends the captured pair, plus the call's argument,
 * to one static method picked by that selector. Nothing changes after construction, so an instance
 * can be invoked any number of times and always reaches the same target. The casts in each branch
 * fix which types the captured values and the argument must have; a mismatch is caught only when
 * invoke runs, as a ClassCastException, never at construction.
 */
package androidx.compose.runtime;

import adapters.CustomerAdapterInput;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.changelist.Operations;
import androidx.compose.runtime.snapshots.SnapshotStateList$Companion$CREATOR$1;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceRequestCache;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.compose.ui.viewinterop.AndroidViewBindingKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.compose.ComposeNavigator;
import androidx.navigation.compose.NavHostKt;

import com.stripe.android.ConfirmStripeIntentParamsFactory;
import com.stripe.android.customersheet.CustomerEphemeralKey;
import com.stripe.android.customersheet.injection.StripeCustomerAdapterModule;
import com.stripe.android.financialconnections.lite.FinancialConnectionsLiteViewModel;
import com.stripe.android.financialconnections.lite.network.FinancialConnectionsLiteRequestExecutor;
import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.googlepaylauncher.GooglePayLauncherKt;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.link.LinkControllerInteractor;
import com.stripe.android.link.LinkLaunchMode;
import com.stripe.android.link.injection.LinkComponent;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.ConfirmationTokenParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.PaymentMethodUpdateParams;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.TokenParams;
import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator;
import com.stripe.android.paymentelement.confirmation.PaymentMethodConfirmationOption;
import com.stripe.android.paymentelement.confirmation.cvc.CvcRecollectionConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.intent.IntentFirstConfirmationInterceptor;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionLauncher;

import core.ErrorConstants;

import decoding.ResponseDecoder;

import functions.ComposableLambda1;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction1 implements Function1 {
    /**
     * Passed as the first argument of every target, and its required type depends on switchId: for
     * example a StripeApiRepository for cases 19 to 23 and 25, but a PaymentAnalyticsEvent for
     * case 26.
     */
    public final Object first;
    /**
     * Passed as the second argument of every target; like first, it is held as Object and only
     * cast inside invoke.
     */
    public final Object second;
    /**
     * Picks the target in invoke: 0 reaches Recomposer.c, 1 to 28 have their own branches, and any
     * other value, negative or above 28, goes to the default branch.
     */
    public final int switchId;

    /**
     * The selector comes first here, whereas SwitchFunction2 takes it last. So new
     * SwitchFunction1(25, repo, tokenParams) stores repo in first and tokenParams in second.
     */
    public SwitchFunction1(int n, Object object, Object object2) {
        this.switchId = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object invoke(Object object) {
        // Each listed branch returns directly, so only case 0 leaves the switch.
        switch (this.switchId) {
            default: {
                // Any selector without its own case ends here, so a non-null first of a type other
                // than PaymentMethodConfirmationOption.Saved throws ClassCastException at this
                // cast.
                return IntentFirstConfirmationInterceptor.b((PaymentMethodConfirmationOption.Saved)this.first, (IntentFirstConfirmationInterceptor)this.second, (ConfirmStripeIntentParamsFactory)object);
            }
            case 28: {
                return CvcRecollectionConfirmationDefinition.a((CvcRecollectionLauncher)this.first, (ConfirmationHandler.Args)this.second, (CvcRecollectionData)object);
            }
            case 27: {
                // The argument only has to be a Parcelable, and second has to be a Function1.
                return ConfirmationMediator.b((ConfirmationMediator)this.first, (Function1)this.second, (Parcelable)object);
            }
            case 26: {
                // Here the analytics event is first and the repository second, the reverse of most
                // neighbouring StripeApiRepository cases, so the constructor call must follow this
                // order.
                return StripeApiRepository.v((PaymentAnalyticsEvent)this.first, (StripeApiRepository)this.second, (ErrorConstants)object);
            }
            case 25: {
                // Cases 19 to 26 all cast the argument to ErrorConstants. With new
                // SwitchFunction1(25, repo, tokenParams), invoke(e) becomes
                // StripeApiRepository.I(repo, tokenParams, (ErrorConstants) e).
                return StripeApiRepository.I((StripeApiRepository)this.first, (TokenParams)this.second, (ErrorConstants)object);
            }
            case 24: {
                // The parameters come first and the repository second, the same order as case 26.
                return StripeApiRepository.k((ConfirmPaymentIntentParams)this.first, (StripeApiRepository)this.second, (ErrorConstants)object);
            }
            case 23: {
                return StripeApiRepository.M((StripeApiRepository)this.first, (ConfirmSetupIntentParams)this.second, (ErrorConstants)object);
            }
            case 22: {
                return StripeApiRepository.O((StripeApiRepository)this.first, (SourceParams)this.second, (ErrorConstants)object);
            }
            case 21: {
                return StripeApiRepository.J((StripeApiRepository)this.first, (ConfirmationTokenParams)this.second, (ErrorConstants)object);
            }
            case 20: {
                return StripeApiRepository.n((StripeApiRepository)this.first, (PaymentMethodUpdateParams)this.second, (ErrorConstants)object);
            }
            case 19: {
                return StripeApiRepository.P((StripeApiRepository)this.first, (PaymentMethodCreateParams)this.second, (ErrorConstants)object);
            }
            case 18: {
                // The String is captured first and the launch mode second; as in case 17, the
                // argument must be a LinkControllerInteractor.State.
                return LinkControllerInteractor.m((String)this.first, (LinkLaunchMode)this.second, (LinkControllerInteractor.State)object);
            }
            case 17: {
                return LinkControllerInteractor.d((LinkComponent)this.first, (PaymentMethodMetadata)this.second, (LinkControllerInteractor.State)object);
            }
            case 16: {
                // Cases 14 to 16 all take a GooglePayEnvironment as the argument; case 14 captures
                // a Fragment where 15 and 16 capture a Context.
                return GooglePayPaymentMethodLauncher.a((Context)this.first, (GooglePayPaymentMethodLauncher.Config)this.second, (GooglePayEnvironment)object);
            }
            case 15: {
                return GooglePayLauncherKt.a((Context)this.first, (GooglePayLauncher.Config)this.second, (GooglePayEnvironment)object);
            }
            case 14: {
                return GooglePayLauncher.c((Fragment)this.first, (GooglePayLauncher.Config)this.second, (GooglePayEnvironment)object);
            }
            case 13: {
                return FinancialConnectionsLiteRequestExecutor.a((FinancialConnectionsLiteRequestExecutor)this.first, (ResponseDecoder)this.second, (String)object);
            }
            case 12: {
                return FinancialConnectionsLiteViewModel.a((String)this.first, (FinancialConnectionsLiteViewModel)this.second, (FinancialConnectionsLiteViewModel.State)object);
            }
            case 11: {
                return StripeCustomerAdapterModule.Companion.a((Context)this.first, (CustomerAdapterInput)this.second, (CustomerEphemeralKey)object);
            }
            case 10: {
                // Cases 9 and 10 both take a DisposableEffectScope as the argument; case 9
                // captures a State and a ComposeNavigator instead.
                return NavHostKt.x((NavHostController)this.first, (LifecycleOwner)this.second, (DisposableEffectScope)object);
            }
            case 9: {
                return NavHostKt.r((State)this.first, (ComposeNavigator)this.second, (DisposableEffectScope)object);
            }
            case 8: {
                return NavController.c((NavDestination)this.first, (NavController)this.second, (NavOptionsBuilder)object);
            }
            case 7: {
                return AndroidViewBindingKt.j((Fragment)this.first, (ComposableLambda1)this.second, (Context)object);
            }
            case 6: {
                // Both first and the argument are EditCommand values, with the EditProcessor in
                // between.
                return EditProcessor.a((EditCommand)this.first, (EditProcessor)this.second, (EditCommand)object);
            }
            case 5: {
                return TypefaceRequestCache.a((TypefaceRequestCache)this.first, (TypefaceRequest)this.second, (TypefaceResult)object);
            }
            case 4: {
                return FontFamilyResolverImpl.a((FontFamilyResolverImpl)this.first, (TypefaceRequest)this.second, (Function1)object);
            }
            case 3: {
                // The argument is cast to the boxed Integer type, not to an int.
                return SnapshotStateList$Companion$CREATOR$1.a((Parcel)this.first, (ClassLoader)this.second, (Integer)object);
            }
            case 2: {
                // Cases 1 and 2 hand the argument on as Object without any cast, so no type is
                // checked here.
                return Operations.a((Operations)this.first, (String)this.second, object);
            }
            case 1: {
                return Recomposer.f((ControlledComposition)this.first, (MutableScatterSet)this.second, object);
            }
            // Case 0 has no body, so it exits the switch to the return below; it is the only path
            // that does.
            case 0: 
        }
        // Reached only when switchId is 0. Here first must be a Recomposer, and second and the
        // argument must both be Throwables.
        return Recomposer.c((Recomposer)this.first, (Throwable)this.second, (Throwable)object);
    }
}
