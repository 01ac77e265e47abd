/*
 * Bundles a fixed choice of target with two stored values, so that a call with no arguments can
 * later reach one of thirty branches. The constructor stores caseIndex, receiver and argument.
 * invoke reads caseIndex once, casts receiver and argument to the types that branch's target
 * takes, and returns whatever that target returns. All three fields are read-only, so one instance
 * forwards the same pair to the same target every time it is invoked. A stored value whose runtime
 * type differs from its branch's cast makes invoke throw before any target runs.
 */
package androidx.compose.runtime

/**
 * No-argument action that forwards [receiver] and [argument] to the target selected by [caseIndex].
 */
class SwitchInvokable(@JvmField val caseIndex : Int, @JvmField val receiver : Any?, @JvmField val argument : Any?) : functions.ComposableAction {
  /**
   * invoke takes no parameters, so everything the chosen target needs must already be in receiver
   * and argument when the instance is built. Every branch casts receiver to a non-null type, and
   * every branch but case 2 casts argument to one, so a null in those positions throws.
   */
  override fun invoke(): Any? {
    // caseIndex is matched against 0 to 28. Any other value, negative or above 28, falls through
    // to the final branch, so an out-of-range index still runs the PaymentOptionsViewModel target
    // rather than failing.
    return when (this.caseIndex) {
        // Case 0 passes a ComposerImpl receiver first and a MovableContentStateReference argument
        // second.
        0 -> androidx.compose.runtime.ComposerImpl.a(this.receiver as androidx.compose.runtime.ComposerImpl, this.argument as androidx.compose.runtime.MovableContentStateReference)
        // The set is cast with a star type argument, so its element type is not checked here; the
        // argument must be a ControlledComposition.
        1 -> androidx.compose.runtime.Recomposer.b(this.receiver as androidx.collection.MutableScatterSet<*>, this.argument as androidx.compose.runtime.ControlledComposition)
        // This is the only branch that forwards argument without a cast, so any value, null
        // included, reaches the CompositionErrorContextImpl target unchanged.
        2 -> androidx.compose.runtime.tooling.CompositionErrorContextImpl.b(this.receiver as androidx.compose.runtime.tooling.CompositionErrorContextImpl, this.argument)
        // Cases 3 to 5 all take a CredentialProviderBeginSignInController receiver and differ only
        // in argument type: a GetCredentialResponse here, an m0_2 value in case 4 and a
        // GetCredentialUnknownException in case 5.
        3 -> androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController.`$r8$lambda$GmaKzmFpLNkNQ0dXrSjERENixQE`(this.receiver as androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController, this.argument as androidx.credentials.GetCredentialResponse)
        4 -> androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController.`$r8$lambda$ZRRtY65UXrIZMXWE8uWW3tlTLn0`(this.receiver as androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController, this.argument as kotlin.jvm.internal.m0_2)
        5 -> androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController.`$r8$lambda$BJyXBVL5EDIGXQsl3o6vL07MP0I`(this.receiver as androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController, this.argument as androidx.credentials.exceptions.GetCredentialUnknownException)
        // Cases 6 and 7 share the create-password controller, taking a CreateCredentialResponse or
        // a CreateCredentialException respectively.
        6 -> androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController.`$r8$lambda$7ZCG_w_zlYZ_Gh5Xzq4pA4c_cls`(this.receiver as androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController, this.argument as androidx.credentials.CreateCredentialResponse)
        7 -> androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController.`$r8$lambda$uORFBo_WOmMz5ghwGtghu4RYqeE`(this.receiver as androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController, this.argument as androidx.credentials.exceptions.CreateCredentialException)
        // Case 8 has a single branch for its controller and accepts only a
        // CreateCredentialResponse.
        8 -> androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$FU6Uizo7Lub4My9cGRyFKW3A0Vw`(this.receiver as androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController, this.argument as androidx.credentials.CreateCredentialResponse)
        // Cases 9 to 12 share the get-sign-in-intent controller with four argument types: a
        // response, an m0_2 value, an unknown exception and an unsupported exception.
        9 -> androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController.`$r8$lambda$UhSDzM0pmdaeVGZqWxINriEQ7eY`(this.receiver as androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController, this.argument as androidx.credentials.GetCredentialResponse)
        10 -> androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController.`$r8$lambda$eJWI_MrR4gVa12yiZg2esLoQGk0`(this.receiver as androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController, this.argument as kotlin.jvm.internal.m0_2)
        11 -> androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController.`$r8$lambda$YGaSs0XA5hmoYSmLeIfzhFZjZ_Q`(this.receiver as androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController, this.argument as androidx.credentials.exceptions.GetCredentialUnknownException)
        12 -> androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController.`$r8$lambda$43r6UtMr8cIQW8tOXhqhWkZwL04`(this.receiver as androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController, this.argument as androidx.credentials.exceptions.GetCredentialUnsupportedException)
        // In the identitycredentials pairs, the order is not uniform. Case 13 takes the exception
        // and case 14 the response, while 15/16 and 17/18 take the response first. The index alone
        // decides which argument type is expected.
        13 -> androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController.`$r8$lambda$I2tysCUf7BhA4WMcyz0gXuF4bGE`(this.receiver as androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController, this.argument as androidx.credentials.exceptions.CreateCredentialException)
        14 -> androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController.`$r8$lambda$xAQkS1taTzermbP9nFvcEsjBdVw`(this.receiver as androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController, this.argument as androidx.credentials.CreateCredentialResponse)
        15 -> androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController.`$r8$lambda$YHYS51_u26JzfM_qtTlcITeQI_4`(this.receiver as androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController, this.argument as androidx.credentials.CreateCredentialResponse)
        16 -> androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController.`$r8$lambda$ob5GFIyCw7enkrZGpSEdDkNj7TU`(this.receiver as androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController, this.argument as androidx.credentials.exceptions.CreateCredentialException)
        17 -> androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController.`$r8$lambda$615JIZZeJmSMnz2njL4toqi7rog`(this.receiver as androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController, this.argument as androidx.credentials.CreateCredentialResponse)
        18 -> androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController.`$r8$lambda$uGGeNf4DTEBnyzCV8wtOed3bel4`(this.receiver as androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController, this.argument as androidx.credentials.exceptions.CreateCredentialException)
        // Cases 19 and 20 both take a NavBackStackEntry argument. The receiver is a
        // NavControllerNavigatorState here and a DialogNavigator in case 20.
        19 -> androidx.navigation.NavController.NavControllerNavigatorState.a(this.receiver as androidx.navigation.NavController.NavControllerNavigatorState, this.argument as androidx.navigation.NavBackStackEntry)
        20 -> androidx.navigation.compose.d(this.receiver as androidx.navigation.compose.DialogNavigator, this.argument as androidx.navigation.NavBackStackEntry)
        // Case 21 pairs a DefaultStripeNetworkClient receiver with a StripeRequest argument.
        21 -> com.stripe.android.core.networking.DefaultStripeNetworkClient.b(this.receiver as com.stripe.android.core.networking.DefaultStripeNetworkClient, this.argument as com.stripe.android.core.networking.StripeRequest)
        // In cases 22, 23 and 25 the roles are swapped at the call: argument is passed first and
        // receiver second. For these cases, the keyboard controller, the string or the action must
        // be stored in argument, not receiver.
        22 -> com.stripe.android.link.ui.signup.m(this.argument as androidx.compose.ui.platform.SoftwareKeyboardController, this.receiver as functions.ComposableAction)
        // The cast to Function1<Any?, Unit> checks only that receiver is a Function1, because type
        // arguments are erased at run time. The same holds for case 25.
        23 -> com.stripe.android.link.ui.signup.f(this.argument as String, this.receiver as kotlin.jvm.functions.Function1<Any?, Unit>)
        // Case 24 keeps the usual order, with a FocusManager receiver first and a ComposableAction
        // argument second.
        24 -> com.stripe.android.link.ui.verification.a(this.receiver as androidx.compose.ui.focus.FocusManager, this.argument as functions.ComposableAction)
        25 -> com.stripe.android.link.ui.wallet.h(this.argument as functions.ComposableAction, this.receiver as kotlin.jvm.functions.Function1<Any?, Unit>)
        // Case 26 passes a RowSelectionBehavior receiver with an EmbeddedPaymentElement argument.
        26 -> com.stripe.android.paymentelement.EmbeddedPaymentElement.RowSelectionBehavior.Companion.a(this.receiver as com.stripe.android.paymentelement.EmbeddedPaymentElement.RowSelectionBehavior, this.argument as com.stripe.android.paymentelement.EmbeddedPaymentElement)
        // Case 27 passes a DefaultEmbeddedContentHelper receiver with PaymentMethodMetadata.
        27 -> com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper.h(this.receiver as com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper, this.argument as com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata)
        // Case 28 passes a DefaultPaymentNextActionHandlerRegistry receiver with an Android
        // Context argument.
        28 -> com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry.a(this.receiver as com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry, this.argument as android.content.Context)
        else -> com.stripe.android.paymentsheet.PaymentOptionsViewModel.g(this.receiver as com.stripe.android.paymentsheet.PaymentOptionsViewModel, this.argument as com.stripe.android.paymentsheet.analytics.EventReporter)
    }
  }
}
