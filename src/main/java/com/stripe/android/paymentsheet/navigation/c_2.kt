package com.stripe.android.paymentsheet.navigation

import app.api.ApiSession
import com.zenretro.api.data.Country
import com.zenretro.newnumber.CountrySelectionActivity
import ui.binding.ExpandedItemChatLayoutBinding
import java.util.Locale

/**
 * The app's kinds of the merged lambda DispatchLambda (left out of the build: its other kinds call
 * Stripe SDK internals). Bodies as in DispatchLambda's branches of the same kind.
 */
class c_2(
    val receiver: Any?,
    val branch: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (branch) {
        13 -> {
            val binding = receiver as ExpandedItemChatLayoutBinding
            val text = p1 as String
            // An empty string keeps the current title instead of clearing it.
            if (text.length > 0) {
                binding.navigationNumbers.setText(text)
            }
            Unit
        }
        // Appends without checking for repeats, so the same list given twice is cached twice.
        19 -> {
            val holder = receiver as ApiSession
            @Suppress("UNCHECKED_CAST")
            val list = p1 as List<Nothing>
            holder.cachedNumbers.addAll(list)
            Unit
        }
        else -> {
            // Every branch other than 13 and 19 is the country pick.
            val activity = receiver as CountrySelectionActivity
            // A null country stores a null "country" and the text "null" as "coast".
            val country = p1 as Country?
            val editor = activity.viewModelCountrySelection.preferences.edit()
            // Both preference keys are written before finish(); the name is uppercased with
            // Locale.ROOT so the stored value does not vary with the device locale.
            editor.putString("country", country?.name?.uppercase(Locale.ROOT))
            // toString() on a null cost yields the text "null", not a null preference.
            editor.putString("coast", country?.cost.toString())
            // apply updates the preferences in memory at once and writes to disk later, so
            // finish() does not wait for the disk.
            editor.apply()
            activity.finish()
            Unit
        }
    }
}
