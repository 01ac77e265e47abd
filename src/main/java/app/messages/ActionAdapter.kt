/*
 * Adapts one stored target to RxJava's Consumer, Function and BiFunction and to a list click
 * listener. Each entry point casts target to the shape it needs: a one-argument lambda, a
 * ListMerger or a PriceActivity. A target that does not match fails with a cast error when that
 * entry point is called.
 */
package app.messages

import android.view.View
import android.widget.Toast
import app.list.ListItem
import app.list.OnItemClickListener
import app.pricing.PaymentItem
import app.timer.CountdownTimer
import com.zenretro.app.R
import com.zenretro.payment.PriceActivity
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ActionAdapter(private val target: Any, private val kind: Int) : Consumer<Any?>, Function<Any?, Any?>,
    BiFunction<Any?,Any?,Any?>, OnItemClickListener {
    override fun accept(p1: Any?) {
            (target as (Any?) -> Unit).invoke(p1)
    }

    override fun apply(p1: Any): Any? {
        return (target as (Any?) -> Any?).invoke(p1)
    }

    override fun onItemClick(l: ListItem, view: View) {
        with(target as PriceActivity) {
            // While a purchase is pending, taps only show the wait toast and start nothing.
            if (processing) {
                Toast.makeText(this,
                    getString(R.string.wait_payment, waitSeconds),
                    Toast.LENGTH_SHORT).show()
                return
            }

            (l as PaymentItem).also { item ->
                stripeGateway.startPurchase(item.priceId)
                processing = true

                this.countDownTimer = CountdownTimer(30000L, this).also(CountdownTimer::start)
            }
        }
    }

    override fun apply(p1: Any, p2: Any): Any {
        // If the merger returns null, the non-null assertion throws here.
        return (target as ListMerger).invoke(p1,p2)!!
    }
}
