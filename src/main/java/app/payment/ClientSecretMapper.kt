/*
 * Implements an RxJava Function whose output matches the Pair<EphemeralKeyResponse?, String?> that
 * PaymentFlowStep steps 0, 2 and 4 cast their input to, while step picks how the input is cast.
 */
package app.payment

import com.zenretro.api.data.EphemeralKeyResponse
import com.zenretro.api.data.IntentResponce
import com.zenretro.api.data.SetupIntentResponse
import com.zenretro.api.data.SubscriptionResponse
import io.reactivex.functions.Function
import retrofit2.Response

// Pairs the ephemeral key with the client secret of the intent or subscription
internal class ClientSecretMapper(
    private val customerResponse: Response<EphemeralKeyResponse>,
    private val step: Int
) : Function<Any, Any?> {
    /**
     * A null response body at step 0 or 1 gives a null secret, which presentPaymentSheet reports
     * as an error; any other step expects a bare SubscriptionResponse, not a Retrofit Response.
     */
    override fun apply(o: Any): Any? = when (step) {
        0 -> (o as Response<IntentResponce?>).let { response ->
            Pair(customerResponse.body(), response.body()?.paymentIntentClientSecret)
        }
        1 -> (o as Response<SetupIntentResponse?>).let {
            Pair(customerResponse.body(), it.body()?.secret)
        }
        else -> (o as SubscriptionResponse).let {
            Pair(customerResponse.body(), it.clientSecret)
        }
    }
}
