package app.contacts2

import app.contacts.ContactsPrices
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.UnlimActivatePrice
import com.zenretro.api.data.UnlimitedActivatePrices
import io.reactivex.Single

/** The server calls of SubscribeBottomDialog's "money" offer. */
class ContactsUseCases(private val ringFourApi: RingFourApi) {
    /**
     * A null token throws NullPointerException when this is called, not inside the Single.
     */
    fun getUnlimitedActivatePricesCallBack(token: JwtTokenEntity?): Single<UnlimitedActivatePrices> =
        ringFourApi.getUnlimitedActivatePrices(token!!.accessToken)
}

/**
 * Turns unlimited-plan prices into the dialog's rows: code "unl", the plan as product, and the cost
 * shown in "$" for "usd" and in "€" for any other currency, kept for the number it prices.
 */
class CoastUseCase {
    /**
     * This runs on subscription. E.g. cost 4.99 in "usd" shows "4.99 $", in "eur" "4.99 €"; a null
     * cost shows "null".
     */
    operator fun invoke(prices: List<UnlimActivatePrice>): Single<List<ContactsPrices>> =
        Single.fromCallable {
            prices.map {
                ContactsPrices("unl", it.product, it.cost,
                    "${it.cost} ${if (it.currency == "usd") "$" else "€"}", it.number)
            }
        }
}
