package app.result

import android.view.View
import com.zenretro.registration.newflow.ChooseNumberFragment
import java.util.Locale
import picker.SpinnerItemListener

/**
 * The app's kind (25) of the merged MultiCallback.kt, which stays left out of the build (its other
 * kinds are Play services, Crashlytics and Glide internals). Body as in that file's c(position, item).
 */
class MultiCallback(@JvmField var target: Any?, @JvmField val kind: Int) : SpinnerItemListener {

    override fun onItemSelected(position: Int, p1: Any?) {
        // The target must be a ChooseNumberFragment; any other target throws ClassCastException.
        val fragment = target as ChooseNumberFragment
        val viewModel = fragment.viewModel
        // The spinner's rows (country id, calling code, ISO code), as the fragment's own adapter has them.
        val countries = fragment.viewModel.countryLiveData.value
        // A missing list, row or third column leaves countryCode empty. An empty code fails the US
        // test below, and the area search is hidden.
        val code = countries?.get(position)?.get(2)
        viewModel.countryCode = code ?: ""
        // The comparison is done in Locale.ROOT so that locale-specific case rules cannot break
        // the "US" match.
        val upperCode = fragment.viewModel.countryCode.uppercase(Locale.ROOT)
        // The area part is shown, and the US areas loaded again (loadSession), only for the US.
        if (upperCode != "US") {
            // binding!! throws when the fragment's view binding is null.
            fragment.binding!!.searchArea.visibility = View.GONE
            return
        }
        fragment.binding!!.searchArea.visibility = View.VISIBLE
        fragment.viewModel.loadSession()
    }
}
