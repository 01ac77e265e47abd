package app.newnumber.ui

import android.view.View
import com.zenretro.app.R
import com.zenretro.newnumber.GenerateNumberActivity

/**
 * Type 0 expects a String phone code, 1 a Pair of country code and cost, any other type a nullable
 * credit count.
 */
class GenerateNumberObserver(
    private val activity: GenerateNumberActivity,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when(type) {
            0 -> {
                o as String
                activity.binding.phoneCode.text = "($o)"
            }
            1 -> {
                o as Pair<*, *>
                activity.bindingProgress.root.visibility = View.GONE
                val code = o.first as String?
                activity.binding.countryFlag.setImageResource(activity.numberRepository.getFlagResource(code))
                activity.binding.countryName.text = activity.getString(activity.numberRepository.getCountryNameResource(code))
                // The credit row only shows for US, compared case-insensitively; a null code hides
                // it.
                activity.binding.creditGroup.visibility = if(code?.uppercase() == "US") View.VISIBLE else View.GONE
                activity.binding.creditCost.text = activity.getString(R.string.credit_coast, o.second)
            }
            else ->{
                o as Int?
                activity.binding.creditCount.text = "$o"
            }
        }
    }
}
