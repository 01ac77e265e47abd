/*
 * A single function object whose role depends on kind, so it can serve as different steps of a
 * reactive chain for PriceViewModel. Kind 0 turns a token into a price request. Kind 1 turns a
 * price response into a list section. Any other kind publishes a user's credits.
 */
package pricing

import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.PriceData
import com.zenretro.api.data.User
import java.util.Objects
import priceitems.PriceHeader
import priceitems.PriceUi
import retrofit2.Response
import com.xwray.groupie.Section as ItemSection

/**
 * value is cast without a check, so passing the wrong input type for kind throws
 * ClassCastException.
 */
class PriceCallback(val viewModel: PriceViewModel, val kind: Int): Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when(kind) {
            0 -> {
                val entity = value as JwtTokenEntity
                return viewModel.ringFourApi.getPrice(entity.accessToken)
            }
            1 -> {
                value as Response<PriceData>
                // Non-200 responses post nothing, and the step returns Unit.
                if( value.code() == 200 ) {
                    val prices =
                            value.body()?.pricing?.asReversed()?.map { PriceUi(it) }

                    val section = ItemSection(PriceHeader())
                    section.update(prices!!)
                    viewModel.prices.postValue(listOf(section))
                }
                return Unit
            }
            else -> {
                value as User
                Objects.toString(value)
                // The credits are converted to Double before posting.
                viewModel.credits.postValue(value.credits.toDouble())
                return Unit
            }
        }
    }
}
