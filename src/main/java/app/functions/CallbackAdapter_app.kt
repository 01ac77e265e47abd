/*
 * Routes callbacks to the object in target, cast according to kind. accept hands a value to a
 * MultiCaseFunction, PriceCallback, ActionFunction or RegistrationEventHandler. apply maps through
 * a PriceCallback (kind 8) or a MultiCaseFunction. onPermissionResult drives ContactsListFragment.
 * A kind paired with a target of another type throws ClassCastException at the call.
 */
package app.functions

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.contacts.ui.ContactsListFragment
import app.contacts.ui.FragmentCallback
import app.newnumber.ui.ActionFunction
import app.ui.callbacks.FunctionObserver
import com.zenretro.api.data.Profile
import com.zenretro.app.R
import contacts.viewmodel.ActionDispatcher
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import permissions.PermissionCallback
import pricing.PriceCallback
import registration.support.RegistrationEventHandler

/**
 * The app's kinds of the merged CallbackAdapter.kt, which stays left out of the build (its other
 * kinds are RxJava, Compose and profile-stream internals that no file holds): 2 (MultiReceiver's
 * error), 8 to 12 (PriceActivity), 19 (ContactsListFragment's contacts permission) and the default
 * (RegistrationEventHandler). Bodies as in that file.
 */
class CallbackAdapter(val target: Any, private val kind: Int) : Consumer<Any?>, Function<Any?, Any?>,
        PermissionCallback {
    override fun accept(t: Any?) {
        when (kind) {
            10, 12 -> (target as MultiCaseFunction).invoke(t)
            9, 11 -> (target as PriceCallback).invoke(t)
            2 -> (target as ActionFunction).invoke(t)
            else -> (target as RegistrationEventHandler).invoke(t)
        }
    }

    /**
     * Kind 8's result is cast to SingleSource and every other kind's to Profile; a result of any
     * other type throws ClassCastException.
     */
    override fun apply(t: Any): Any? = when (kind) {
        8 -> (target as PriceCallback).invoke(t) as SingleSource<*>
        else -> (target as MultiCaseFunction).invoke(t) as Profile
    }

    override fun onPermissionResult(granted: Boolean, perms: ArrayList<String>?, denied: ArrayList<String>) {
        (target as ContactsListFragment).run {
            if (granted) {
                // The search is reset to the empty phrase, which results reacts to through the
                // switchMap below.
                contactsViewModel.searchPhrase.value = ""
                // results is built only once, so a repeated grant reuses the same switchMap. Each
                // phrase change swaps in the LiveData that ActionDispatcher kind 1 returns for it.
                if(contactsViewModel.results == null)
                contactsViewModel.results = contactsViewModel.searchPhrase.switchMap {
                        ActionDispatcher(contactsViewModel,1).invoke(it) as LiveData<Any>
                        }
                // The observing flag keeps a repeated grant from adding a second observer. In that
                // case only the spinner is hidden, and the first observer keeps delivering.
                if(observing){
                    (binding!!.progressContact as ProgressBar).visibility = View.GONE
                } else {
                    contactsViewModel.results!!.observe(viewLifecycleOwner,
                            FunctionObserver(FragmentCallback(this, 1), 5))
                    observing = true
                }
            } else {
                (binding!!.progressContact as ProgressBar).visibility = View.GONE
                // On denial nothing is loaded: the spinner is hidden and the toast asks for the
                // permission.
                Toast.makeText(context, getString(R.string.permission_required), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
