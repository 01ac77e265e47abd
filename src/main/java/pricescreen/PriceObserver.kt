/*
 * Observes a value for PriceActivity. Kind 0 expects a list of groups, and every other kind
 * formats the value's text into the credit balance string.
 */
package pricescreen

import androidx.lifecycle.Observer
import com.xwray.groupie.Group
import com.zenretro.app.R
import com.zenretro.payment.PriceActivity

/** kind 0 shows the price sections in the list, 1 shows the credit balance. */
class PriceObserver(private val activity: PriceActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> with(activity.adapter) {
                // Clearing first makes each emission replace the old sections instead of adding to
                // them.
                clear()
                @Suppress("UNCHECKED_CAST")
                addAll(value as List<Group>)
            }
            else -> activity.binding.tvEditTextInfo.text =
                activity.getString(R.string.credits_balance, value.toString())
        }
    }
}
