/*
 * Bundles the stages StripeGateway chains onto its token Singles, with step choosing the stage:
 * steps 0 and 2 open the sheet for a payment intent from a key-and-secret Pair, 1 and 5 exchange a
 * session token for an ephemeral key, 3 reports errors, and 4 opens the sheet for a setup intent.
 * Input is cast without checks, so each step needs the exact type its caller emits.
 */
package app.payment

import android.view.View
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.messages.ActionAdapter
import app.payment.StripeGateway.Companion.toConfiguration
import com.zenretro.api.data.EphemeralKeyResponse
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.StripeApiVersion
import com.stripe.android.Stripe

// Runs one stage of the payment flows; step selects which one
internal class PaymentFlowStep(private val gateway: StripeGateway, val step: Int) : (Any?)->Any? {
    override operator fun invoke(o: Any?): Any? = when (step) {
        0 -> (o as Pair<EphemeralKeyResponse?, String?>).let { pair ->
            gateway.presentPaymentSheet(
                pair.second,
                toConfiguration(pair.first)
            )
        }
        // Used by startSetupIntent; the key Single is flatMapped again before step 4 receives the
        // resulting Pair.
        1 -> (o as JwtTokenEntity).let { jwtToken ->
            gateway.api.getEphemeralKeyV2(
                    jwtToken.accessToken,
                    StripeApiVersion(Stripe.API_VERSION)
                ).flatMap(
                ActionAdapter(
                    com.stripe.android.paymentelement.confirmation.intent.b_2(29, gateway, jwtToken),
                    12
                ) as Function<Any?, SingleSource<Any?>>
            )
        }
        2 -> (o as Pair<EphemeralKeyResponse?, String?>).let { pair ->
            gateway.presentPaymentSheet(
                pair.second,
                toConfiguration(pair.first)
            )
        }
        3 -> gateway.handleError(o as Throwable)
        4 -> (o as Pair<EphemeralKeyResponse?, String?>).let { pair ->
            val configuration = toConfiguration(pair.first)
            // Hidden here because this branch calls the sheet directly instead of going through
            // presentPaymentSheet; a null secret is logged without a toast, since handleError
            // skips toasts for IllegalArgumentException.
            gateway.progressView?.let { it.visibility = View.GONE }
            pair.second?.let { secret ->
                gateway.paymentSheet.presentWithSetupIntent(secret, configuration)
            } ?: gateway.handleError(IllegalArgumentException("SetupIntent client secret missing"))
        }
        else -> (o as JwtTokenEntity).let { jwtToken ->
            gateway.api.getEphemeralKeyV2(
                jwtToken.accessToken,
                StripeApiVersion(Stripe.API_VERSION)
            )
        }
    }
}
