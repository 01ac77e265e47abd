package com.stripe.android.paymentelement.confirmation.intent

import android.view.View
import android.widget.TextView
import app.messages.ActionAdapter
import app.payment.ClientSecretMapper
import app.payment.StripeGateway
import com.stripe.android.Stripe
import com.zenretro.api.data.EphemeralKeyResponse
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.Pricing
import com.zenretro.api.data.StripeApiVersion
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * The app's small functions with two bound values, picked by kind. 13: a chat row's count of
 * unseen records, shown on its counter (receiver the row's ChatItem, view the counter), hidden
 * when zero. 28: a purchase (receiver the StripeGateway, value the Pricing) with a token: the
 * ephemeral key, then the payment intent (viewinterop.b_2 kind 18). 29: a setup (receiver the
 * StripeGateway, value the token) with the ephemeral key: the setup intent, paired with the key.
 */
class b_2(private val kind: Int, private val receiver: Any?, private val view: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            13 -> {
                val counter = view as TextView
                // Any Number is taken: 3L shows "3", while 0 or a negative count clears the text
                // and hides the counter.
                val count = (p1 as Number).toInt()
                counter.text = if (count > 0) count.toString() else ""
                counter.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
            // view holds the Pricing here and may be null; it is only passed on to the payment
            // intent step.
            28 -> {
                val gateway = receiver as StripeGateway
                val token = p1 as JwtTokenEntity
                @Suppress("UNCHECKED_CAST")
                return gateway.api.getEphemeralKeyV2(token.accessToken, StripeApiVersion(Stripe.API_VERSION))
                    .flatMap(
                        ActionAdapter(androidx.compose.ui.viewinterop.b_2(gateway, token, view as Pricing?, 18), 27)
                            as Function<Any?, SingleSource<Any?>>
                    )
            }
            // The roles differ from 28: view holds the token and p1 the ephemeral key reply.
            29 -> {
                val gateway = receiver as StripeGateway
                val token = view as JwtTokenEntity
                // The setup intent's reply is paired with the key reply by ClientSecretMapper kind
                // 1.
                @Suppress("UNCHECKED_CAST")
                return gateway.api.createSetupIntent(token.accessToken)
                    .map(ClientSecretMapper(p1 as Response<EphemeralKeyResponse>, 1))
            }
            else -> throw IllegalArgumentException("b_2 kind $kind")
        }
        // Only kind 13 reaches here; 28 and 29 return their Single and other kinds throw.
        return Unit
    }
}
