/*
 * Updates the generate-number screen from observed values, with the type deciding the expected
 * shape: a code string for the dialpad label, a (country code, cost) pair for the flag, name and
 * price, or a number for the call button.
 */
package app.newnumber.ui

import android.view.View
import com.zenretro.app.R
import com.zenretro.newnumber.GenerateNumberActivity

class GenerateNumberObserver(
    private val activity: GenerateNumberActivity,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when(type) {
            0 -> {
                o as String
                // For example, "+1" is shown as "(+1)".
                activity.binding.dialpadLabel.text = "($o)"
            }
            1 -> {
                o as Pair<*, *>
                activity.bindingProgress.progressCont.visibility = View.GONE
                val code = o.first as String?
                activity.binding.cdr.setImageResource(util.FlagResolver.getFlagResource(code))
                activity.binding.expire.text = activity.getString(util.FlagResolver.getCountryNameResource(code))
                // The dialpad shows only for the US. The code is uppercased first, so "us" also
                // shows it, and a null code hides it.
                activity.binding.dialpadGroup.visibility = if(code?.uppercase() == "US") View.VISIBLE else View.GONE
                (activity.binding.lifetimeOneday as android.widget.TextView).text = activity.getString(R.string.credit_coast, o.second)
            }
            else ->{
                o as Int?
                activity.binding.callButton.text = "$o"
            }
        }
    }
}
