/*
 * Reacts to spinner selections on the customer-info screen. For kind 0 the selected item decides
 * how the state field is entered. "United States" loads fragment.states into the state spinner and
 * shows it in place of the free-text input, and any other value hides the spinner and shows the
 * text input.
 */
package registration.callbacks

import android.view.View
import com.zenretro.registration.newflow.CustomerInfoFragment
import picker.SpinnerItemListener

class CountrySpinnerListener(val fragment: CustomerInfoFragment, val kind: Int) : SpinnerItemListener {
    override fun onItemSelected(position: Int, p1: Any?) {
        val fragment = fragment
        when(kind) {
            0 -> {
                if (p1 as? String == "United States") {
                    fragment.getViewModel().firstName = ""
                    fragment.getViewModel().lastName = p1 as? String ?: ""
                    fragment.binding.stateSpinner.setItems(fragment.states)
                    fragment.binding.stateSpinner.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the text input's space in the layout while
                    // the spinner is shown.
                    fragment.binding.stateInput.visibility = View.INVISIBLE
                } else {
                    fragment.binding.stateSpinner.visibility = View.GONE
                    fragment.getViewModel().firstName = ""
                    fragment.getViewModel().lastName = p1 as? String ?: ""
                    fragment.binding.stateInput.visibility = View.VISIBLE
                }
            }
            else -> fragment.getViewModel().firstName = p1 as? String ?: ""
        }
    }
}
