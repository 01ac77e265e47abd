/*
 * Observes LiveData for the country selection screen, with the type deciding what a value means: a
 * country list for the adapter, a number shown as text, or an error message.
 */
package app.newnumber.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.zenretro.newnumber.CountrySelectionActivity
import state.ErrorMessage

class CountrySelectionObserver(
    private val activity: CountrySelectionActivity,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (type) {
            0 -> {
                o as List<*>
                activity.countryAdapter.apply {
                    // Items that are not Country are dropped, and notifyDataSetChanged redraws the
                    // whole list because no diff is computed.
                    countries = o.filterIsInstance<com.zenretro.api.data.Country>().toMutableList()
                    notifyDataSetChanged()
                }
                activity.countryLayoutBinding.progressCont.visibility = View.GONE
            }
            1 -> {
                // A null value is shown as the text "null".
                o as Int?
                (activity.binding.contactsRecycler as android.widget.TextView).setText("$o")
            }
            else -> {
                o as ErrorMessage
                val msg = o.message
                activity.countryLayoutBinding.progressCont.visibility = View.GONE
                Toast.makeText(activity, "Error $msg", Toast.LENGTH_SHORT).show()
            }

        }
    }
}
