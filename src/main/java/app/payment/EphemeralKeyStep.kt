/*
 * StripeGateway uses step 0 inside startSubscription, where the clientSecret argument receives a
 * price id, and step 1 as the success consumer of refreshEphemeralKey. Both steps cast their input
 * without checks, so a mismatched type throws ClassCastException.
 */
package app.payment

import app.messages.ActionAdapter
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.payment.StripeGateway.Companion.toConfiguration
import com.zenretro.api.data.EphemeralKeyResponse
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.StripeApiVersion
import com.stripe.android.Stripe
import retrofit2.Response

// Step 0 fetches the ephemeral key, any other step presents the sheet with it
internal class EphemeralKeyStep(
    private val gateway: StripeGateway,
    private val clientSecret: String,
    private val step: Int
) : (Any?)->Any? {
    override operator fun invoke(o: Any?): Any? = when (step) {
        // The key is requested for the SDK's own API version so it fits this Stripe client; the
        // key Single is then flatMapped again with the token and clientSecret.
        0 -> (o as JwtTokenEntity).let { jwtToken ->
            gateway.api.getEphemeralKeyV2(
                    jwtToken.accessToken,
                    StripeApiVersion(Stripe.API_VERSION)
                ).flatMap(
                ActionAdapter(
                    androidx.compose.ui.viewinterop.b_2(gateway, jwtToken, clientSecret, 19),
                    17
                ) as Function<Any?, SingleSource<Any?>>
            )
        }
        else -> (o as Response<EphemeralKeyResponse>).let { response ->
            gateway.presentPaymentSheet(
                clientSecret,
                toConfiguration(response.body())
            )
            // Runs after the sheet is opened and removes the saved intent_secret; apply writes
            // asynchronously, and this block's Unit is what the step returns.
            with(gateway.prefs.edit()) {
                remove("intent_secret");
                apply()
            }
        }
    }
}
