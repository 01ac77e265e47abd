// Stand-in for Stripe's PaymentSheet (billing service, not rebuilt here). It shows no sheet and
// takes no card: every presentation answers unpaid (Canceled) on the main thread. Only a test's own
// call to answerNextWith may make the next presentation answer something else, e.g. Completed.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

class PaymentSheet private constructor(private val callback: PaymentSheetResultCallback) {

    /**
     * The client secret and configuration are ignored here, while Stripe's sheet uses them to load
     * the intent and build its form.
     */
    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) =
        answer()

    fun presentWithSetupIntent(setupIntentClientSecret: String, configuration: Configuration? = null) =
        answer()

    private fun answer() {
        val result = nextResult ?: PaymentSheetResult.Canceled
        nextResult = null
        Handler(Looper.getMainLooper()).post { callback.onPaymentSheetResult(result) }
    }

    class Builder(private val callback: PaymentSheetResultCallback) {
        fun build(activity: ComponentActivity): PaymentSheet = PaymentSheet(callback)
    }

    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val allowsDelayedPaymentMethods: Boolean = false,
        val billingDetailsCollectionConfiguration: BillingDetailsCollectionConfiguration =
            BillingDetailsCollectionConfiguration()
    )

    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    class BillingDetailsCollectionConfiguration(
        val name: CollectionMode = CollectionMode.Automatic,
        val phone: CollectionMode = CollectionMode.Automatic,
        val email: CollectionMode = CollectionMode.Automatic,
        val address: AddressCollectionMode = AddressCollectionMode.Automatic,
        val attachDefaultsToPaymentMethod: Boolean = false
    ) {
        enum class CollectionMode { Automatic, Never, Always }
        enum class AddressCollectionMode { Automatic, Never, Full }
    }

    companion object {
        private var nextResult: PaymentSheetResult? = null

        /** For tests only: the next presentation answers [result] instead of Canceled. */
        @JvmStatic
        fun answerNextWith(result: PaymentSheetResult) {
            nextResult = result
        }
    }
}
