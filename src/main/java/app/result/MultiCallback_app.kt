package app.result

import android.view.View
import androidx.constraintlayout.widget.Group
import com.zenretro.registration.newflow.ChooseNumberFragment
import java.util.Locale
import picker.SpinnerItemListener

/**
 * The app's kind (25) of the merged MultiCallback.kt, which stays left out of the build (its other
 * kinds are Play services, Crashlytics and Glide internals). Body as in that file's c(position, item).
 */
class MultiCallback(@JvmField var target: Any?, @JvmField val kind: Int) : SpinnerItemListener {

    override fun onItemSelected(position: Int, p1: Any?) {
        val fragment = target as ChooseNumberFragment
        val viewModel = fragment.viewModel
        val countries = fragment.viewModel.countries.value as List<*>?
        val country = if (countries != null) countries[position] as Pair<*, *>? else null
        val code = country?.first as String?
        viewModel.selectedCountryCode = code ?: ""
        // The comparison is done in Locale.ROOT so that locale-specific case rules cannot break
        // the "US" match.
        val upperCode = fragment.viewModel.selectedCountryCode.uppercase(Locale.ROOT)
        // The number group is shown, and the view model refreshed, only for the US.
        if (upperCode != "US") {
            (fragment.binding!!.usNumberGroup as Group).visibility = View.GONE
            return
        }
        (fragment.binding!!.usNumberGroup as Group).visibility = View.VISIBLE
        fragment.viewModel.refresh()
    }
}
