/*
 * Adapts one object to several callback interfaces: target is held untyped and, in accept and
 * apply, kind decides which concrete type it is cast to and whose invoke handles the value. The
 * permission, tab, success and emitter callbacks ignore kind, and each assumes one fixed target
 * type. A kind that does not match the target's real class fails with ClassCastException only when
 * the callback fires, so each creation site must pair target and kind correctly.
 */
package app.functions

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.compose.ui.viewinterop.b_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.auth.ResetDisposable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenretro.api.data.Profile
import com.zenretro.app.R
import app.contacts.ui.ContactsListFragment
import app.contacts.ui.FragmentCallback
import contacts.viewmodel.ActionDispatcher
import app.contacts4.ContactsPagerAdapter
import disposables.Cancellations
import emitters.ResultEmitter
import io.reactivex.b0_2
import io.reactivex.c0_2
import app.ui.callbacks.FunctionObserver
import permissions.PermissionsResultListener
import pricing.PriceCallback
import profile.ProfileFunction
import profile.ProfileRepository
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import registration.support.RegistrationEventHandler
import streams.StreamSource
import com.zenretro.functions.SwitchingFunction
import tasks.SuccessListener

class CallbackAdapter(val target: Any, private val kind: Int) : Consumer<Any?>, Function<Any?, Any?>,
        TabLayoutMediator.TabConfigurationStrategy, PermissionsResultListener, b0_2, SuccessListener {
    /**
     * Unlisted kinds fall to the RegistrationEventHandler branch, and whatever invoke returns is
     * dropped.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as DispatchFunction).invoke(t)
            3,6,10,12 -> (target as MultiCaseFunction).invoke(t)
            7 -> (target as b_2).invoke(t)
            5 -> (target as DispatchFunction).invoke(t)
            9,11 -> (target as PriceCallback).invoke(t)
            13 -> (target as SwitchingFunction).invoke(t)
            14 -> (target as MultiCaseFunction).invoke(t)
            16 -> (target as SwitchingFunction).invoke(t)
            17, 23 -> (target as MultiCaseFunction).invoke(t)
            20,25 -> (target as ProfileFunction).invoke(t)
            2 -> (target as EventFunction).invoke(t)

            else -> (target as RegistrationEventHandler).invoke(t)

        }
    }

    /**
     * Each result is cast to the type its stream step expects, so a target that returns anything
     * else throws. Unlisted kinds expect a Profile from a MultiCaseFunction.
     */
    override fun apply(t: Any): Any? = when (kind) {
        21 -> (target as ProfileFunction).invoke(t) as io.reactivex.d_2
        4 -> (target as DispatchFunction).invoke(t) as c0_2
        8 -> (target as PriceCallback).invoke(t) as c0_2
        22 -> (target as ProfileFunction).invoke(t) as StreamSource
        15 -> (target as MultiCaseFunction).invoke(t) as CharSequence
        1 -> (target as RoomRequestFunction).invoke(t) as c0_2
        26 -> (target as ProfileFunction).invoke(t) as c0_2

        else -> (target as MultiCaseFunction).invoke(t) as Profile
    }

    /**
     * On a grant, clears the search phrase and creates results once as a switchMap over it, so
     * every later phrase reruns the ActionDispatcher query. On a denial, hides the spinner and
     * shows a toast.
     */
    override fun onPermissionsResult(p0: Boolean, p1: ArrayList<*>?, p2: ArrayList<*>?) {
        (target as ContactsListFragment).run {
            if (p0) {
                contactsViewModel.searchPhrase.value = ""
                if(contactsViewModel.results == null)
                contactsViewModel.results = contactsViewModel.searchPhrase.switchMap {
                        ActionDispatcher(contactsViewModel,1).invoke(it) as LiveData<Any>
                        }
                // observing keeps a second grant from attaching another observer to the same
                // results.
                if(observing){
                    (binding!!.progressContact as ProgressBar).visibility = View.GONE
                } else {
                    contactsViewModel.results!!.observe(viewLifecycleOwner,
                            FunctionObserver(FragmentCallback(this, 1), 5))
                    observing = true
                }
            } else {
                (binding!!.progressContact as ProgressBar).visibility = View.GONE
                Toast.makeText(context, getString(R.string.permission_required), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Blocks the calling thread, polling busy every 100 ms, then emits cert and registers a
     * ResetDisposable for the repository with Cancellations.
     */
    override fun c(byteArrayDisposable: ResultEmitter) {
        val repository = target as ProfileRepository
        // Waits until the repository is no longer busy before emitting its value.
        val error = runCatching {
            while (repository.busy) {
                Thread.sleep(100)
            }
        }.exceptionOrNull()
        // A failure during the wait is passed on only if busy is still set afterwards.
        if (error != null && repository.busy) {
            byteArrayDisposable.onError(error)
        }
        byteArrayDisposable.onSuccess(repository.cert)
        Cancellations.attach(byteArrayDisposable, ResetDisposable(repository, 2))
    }

    /**
     * Labels tabs by position from titles, which needs an entry for every tab index.
     */
    override fun onConfigureTab(p0: TabLayout.Tab, p1: Int) {
        (target as ContactsPagerAdapter).run {
            p0.setText(titles[p1])
        }
    }

    override fun onSuccess(t: Any?) {
        (target as b_2).run {
            invoke(t)
        }
    }

}
