/*
 * Shows incoming-call data chosen by index: 0 puts a nullable string in binding.firstView, 1 a
 * string in binding.fourthView, and any other index has the CallActivityMain host start the
 * inbound_call fragment.
 */
package app.callui

import android.widget.TextView
import com.zenretro.call.CallActivityMain

class CallEventHandler(val fragment: IncomingCallFragment, val index: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val text = value as String?
                (fragment.binding!!.firstView as TextView).text = text
            }
            1 -> {
                // Unlike index 0, a null value makes this cast throw.
                val text = value as String
                (fragment.binding!!.fourthView as TextView).text = text
            }
            else -> {
                val activity = fragment.activity
                // With no attached activity the request is dropped.
                if (activity != null) {
                    (activity as CallActivityMain).startCallFragment("inbound_call")
                }
            }
        }
    }
}
