/*
 * Writes customer-info field text into the view model according to kind, with each text kind
 * converting the incoming CharSequence to a String. Kind 1 instead shows a non-empty string as a
 * short toast and ignores an empty one.
 */
package registration.callbacks

import android.widget.Toast
import com.zenretro.registration.newflow.CustomerInfoFragment

class CustomerInfoCallback(val fragment: CustomerInfoFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> fragment.getViewModel().companyCountry = (p1 as CharSequence).toString()
            1 -> {
                val code = p1 as String
                if (code.isNotEmpty()) Toast.makeText(fragment.context, code, Toast.LENGTH_SHORT).show()
            }
            2 -> fragment.getViewModel().firstName = (p1 as CharSequence).toString()
            3 -> fragment.getViewModel().companyName = (p1 as CharSequence).toString()
            else -> fragment.getViewModel().companyType = (p1 as CharSequence).toString()
        }
    }
}
