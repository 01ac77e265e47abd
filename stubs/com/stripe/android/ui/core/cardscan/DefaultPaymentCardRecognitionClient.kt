// Stand-in for Stripe's card-scan client (billing SDK, not served here): only the success hand-over
// of its Play services card-recognition request, which the stand-in never starts.
package com.stripe.android.ui.core.cardscan

object DefaultPaymentCardRecognitionClient {
    /** Hands the recognition response to the caller's success function (MultiDispatcher's OnSuccessListener role). */
    @JvmStatic
    fun c(onSuccess: (Any?) -> Unit, response: Any?) {
        onSuccess(response)
    }
}
