/*
 * Drives Stripe PaymentSheet flows for purchases, subscriptions and saved payment methods. Each
 * start method gets a valid session token, chains backend calls on the io scheduler, and hands the
 * result to a PaymentFlowStep or EphemeralKeyStep on the main thread. init must run before any
 * flow, since it creates the sheet and the disposable container, and dispose cancels chains still
 * running.
 */
package app.payment

import android.content.SharedPreferences
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import android.view.View
import android.widget.Toast
import app.auth.SessionManager
import app.messages.ActionAdapter
import app.newnumber.ui.ActionFunction
import app.sip.BaseActivity
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.EphemeralKeyResponse
import com.zenretro.api.data.Pricing
import com.zenretro.app.R
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.paymentsheet.PaymentSheet
import io.reactivex.disposables.CompositeDisposable
import logging.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.profile.ProfileRepository
import app.rx.AppSchedulers
import javax.inject.Inject

class StripeGateway @Inject constructor(
    internal val tokenManager: SessionManager,
    internal val api: RingFourApi,
    internal val profile: ProfileRepository,
    internal val prefs: SharedPreferences
) {
    /** The backend, under the name that the subscription step reads. */
    internal val ringFourApi: RingFourApi get() = api

    /**
     * Set only by init; touching either earlier throws UninitializedPropertyAccessException, and a
     * second init replaces them without disposing the old container.
     */
    internal lateinit var paymentSheet: PaymentSheet
    internal lateinit var compositeDisposable: CompositeDisposable
    /**
     * Built at construction with this gateway and reads its views and disposables only when a
     * result arrives.
     */
    private val paymentSheetResultHandler = PaymentSheetResultHandler(this)

    /**
     * Both are set by init and used only through null-safe calls, so a missing view or activity
     * just skips that UI update.
     */
    internal var progressView: View? = null
    internal var activity: BaseActivity? = null

    fun init(activity: BaseActivity, progressView: View?) {
        this.activity = activity

        // A new container per init; after dispose, RxJava disposes anything added at once, so
        // flows started after dispose need another init.
        compositeDisposable = CompositeDisposable()
        this.progressView = progressView

        PaymentConfiguration.init(
            activity, "pk_live_placeholder"
        )

        val stripe = Stripe(activity, PaymentConfiguration.getInstance(activity).publishableKey)

        paymentSheet = PaymentSheet.Builder(paymentSheetResultHandler)
            .build(activity)
    }

    fun dispose() {
        compositeDisposable.dispose()
    }

    private val preferences: PaymentSheet.BillingDetailsCollectionConfiguration =
        PaymentSheet.BillingDetailsCollectionConfiguration(
            name = PaymentSheet.BillingDetailsCollectionConfiguration.CollectionMode.Always,
            email = PaymentSheet.BillingDetailsCollectionConfiguration.CollectionMode.Never,
            address = PaymentSheet.BillingDetailsCollectionConfiguration.AddressCollectionMode.Automatic,
            attachDefaultsToPaymentMethod = true
        )

    // Purchase a product: request a payment intent and present the PaymentSheet
    fun startPurchase(pricing: Pricing) {
        // Hidden again by presentPaymentSheet on success or by handleError on failure.
        progressView?.let { it.visibility = View.VISIBLE }

        // The flatMap stage gets the pricing and must emit the Pair that PaymentFlowStep step 0
        // casts to; observeOn moves both consumers to the main thread, where they touch views.
        compositeDisposable.add(
            tokenManager.getValidToken()
                .flatMap(ActionAdapter(
                        com.stripe.android.paymentelement.confirmation.intent.b_2(28, this, pricing),
                        7
                    ) as Function<Any?, SingleSource<Any?>>)
                .subscribeOn(AppSchedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ActionAdapter(PaymentFlowStep(this, 0), 8),
                    ActionAdapter(this::handleError, 9)
                )
        )
    }

    /**
     * Passes the price id as EphemeralKeyStep's clientSecret; step 2 presents a payment-intent
     * sheet and step 3 sends failures to handleError.
     */
    fun startSubscription(priceId: String) {
        progressView?.let { it.visibility = View.VISIBLE }

        compositeDisposable.add(
            tokenManager.getValidToken()
                .flatMap(ActionAdapter(EphemeralKeyStep(this, priceId, 0), 13) as Function<Any?, SingleSource<Any?>>)
                .subscribeOn(AppSchedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ActionAdapter(PaymentFlowStep(this, 2), 14),
                    ActionAdapter(PaymentFlowStep(this, 3), 15)
                )
        )

    }

    /**
     * PaymentFlowStep step 1 fetches the ephemeral key and step 4 presents a setup-intent sheet,
     * hiding progress itself.
     */
    fun startSetupIntent() {
        progressView?.let { it.visibility = View.VISIBLE }

        compositeDisposable.add(
            tokenManager.getValidToken()
                .flatMap(ActionAdapter(PaymentFlowStep(this, 1), 16) as Function<Any?, SingleSource<Any?>>)
                .subscribeOn(AppSchedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ActionAdapter(PaymentFlowStep(this, 4), 21),
                    ActionAdapter(this::handleError, 22)
                )
        )
    }

    /**
     * Shows no progress view; step 5 returns the raw key Response, and EphemeralKeyStep step 1
     * reopens the sheet for the given clientSecret, then clears intent_secret.
     */
    fun refreshEphemeralKey(clientSecret: String) {
        compositeDisposable.add(
            tokenManager.getValidToken()
                .flatMap(ActionAdapter(PaymentFlowStep(this, 5), 23) as Function<Any?, SingleSource<Any?>>)
                .subscribeOn(AppSchedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ActionAdapter(EphemeralKeyStep(this, clientSecret, 1), 24),
                    ActionAdapter(ActionFunction(17), 6)
                )
        )
    }

    /**
     * Example: a null secret skips the sheet and reaches handleError as an
     * IllegalArgumentException, so it is logged and no toast is shown.
     */
    fun presentPaymentSheet(secret: String?, configuration: PaymentSheet.Configuration) {
        progressView?.let { it.visibility = View.GONE }

        secret?.let {
            paymentSheet.presentWithPaymentIntent(
                secret,
                configuration
            )
        } ?: handleError(
            IllegalArgumentException("PaymentIntent client secret missing")
        )
    }

    internal fun handleError(e: Throwable) {
        progressView?.let { it.visibility = View.GONE }

        ErrorLogger.error(e)

        // Missing-secret errors stop here after logging; only other failures show the generic
        // toast.
        if (e is IllegalArgumentException) return

        activity?.let { activity ->
            Toast.makeText(
                activity,
                R.string.error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {
        /**
         * A null key response gives a customer configuration with empty id and secret strings;
         * allowsDelayedPaymentMethods lets the sheet offer methods that settle later.
         */
        internal fun toConfiguration(customerResponse: EphemeralKeyResponse?): PaymentSheet.Configuration =
            PaymentSheet.Configuration(
                merchantDisplayName = "Sample Merchant",
                customer = PaymentSheet.CustomerConfiguration(
                    customerResponse?.customerId ?: "",
                    customerResponse?.secret ?: ""
                ),
                allowsDelayedPaymentMethods = true,
            )
    }
}
