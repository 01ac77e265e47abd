/*
 * Updates the progressContact text view. Kind 0 sets its text from a possibly null string, and any
 * other kind sets a drawable resource id as its left compound drawable.
 */
package registration.callbacks

import android.widget.TextView
import com.zenretro.registration.newflow.NewNumberFragment

class NewNumberCallback(val fragment: NewNumberFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                val countryFlag = p1 as String?
                (fragment.binding.progressContact as TextView).text = countryFlag
            }
            else -> {
                val flag = p1 as Int
                (fragment.binding.progressContact as TextView)
                    .setCompoundDrawablesWithIntrinsicBounds(flag, 0, 0, 0)
            }
        }
    }
}
