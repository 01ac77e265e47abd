/*
 * Adjusts the hosting activity's chrome each time the navigation destination changes. For the main
 * screen it sets the toolbar title and progress indicator for the chosen destination, then decides
 * whether the floating button shows and what its click does from two view-model live values. For
 * registration it only toggles the toolbar. Each branch casts the host without checking, so the
 * host must be the activity type that matches the kind.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.account.PlanStatus
import app.sip.BaseActivity
import com.zenretro.app.R
import com.zenretro.registration.RegistrationActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity

// Shared destination listener; kind 0 serves the main screen, any other kind the registration flow.
class DestinationChangeListener(
    val host: BaseActivity,
    val kind: Int,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?): Unit {
        when (this.kind) {
            0 -> {
                // Throws ClassCastException if a kind-0 listener is attached to any other activity
                // type.
                val activity = this.host as BaseScreenActivity
                val rating = BaseScreenActivity.MAX_RATING_STARS
                // Destinations not listed here leave the title and progress indicator as they
                // were.
                when (destination.id) {
                    R.id.navigation_numbers -> {
                        (activity.commonToolbarBinding.tvRvCountry as TextView).text = activity.getString(R.string.my_numbers)
                        activity.commonToolbarBinding.pbProgressCountries.visibility = View.INVISIBLE
                    }
                    R.id.navigation_conversation -> {
                        (activity.commonToolbarBinding.tvRvCountry as TextView).text = activity.getString(R.string.chats)
                        // Chats is the only destination that shows the progress indicator, and it
                        // also tells the view model the conversation list was opened.
                        activity.commonToolbarBinding.pbProgressCountries.visibility = View.VISIBLE
                        activity.viewModel.onConversationOpened()
                    }
                    R.id.navigation_contacts -> {
                        (activity.commonToolbarBinding.tvRvCountry as TextView).text = activity.getString(R.string.contacts)
                        activity.commonToolbarBinding.pbProgressCountries.visibility = View.INVISIBLE
                    }
                    R.id.navigation_dialpad -> {
                        (activity.commonToolbarBinding.tvRvCountry as TextView).text = activity.getString(R.string.dial)
                        activity.commonToolbarBinding.pbProgressCountries.visibility = View.INVISIBLE
                    }
                }
                // The button rules are checked in order. If the pair's second element is true, the
                // button hides everywhere except contacts. Numbers shows it with click kind 7
                // unless the plan is a trial. Contacts shows it with kind 8. Any other destination
                // hides it. For example, on contacts with second = true the first test fails, so
                // the contacts branch shows the button.
                val destId = destination.id
                // A null value skips the first rule. A non-null value whose second element is not
                // a Boolean makes the cast throw.
                val sideAndPlus = activity.viewModel.errorLive.value as Pair<*, *>?
                if (sideAndPlus != null && sideAndPlus.second as Boolean && destId != R.id.navigation_contacts) {
                    (activity.binding.btnStartNewChat as com.google.android.material.floatingactionbutton.FloatingActionButton).hide()
                } else if (destId == R.id.navigation_numbers) {
                    // On the numbers screen, a trial plan hides the button instead of offering
                    // click kind 7.
                    if (activity.viewModel.loadingLive.value is PlanStatus.Trial) {
                        (activity.binding.btnStartNewChat as com.google.android.material.floatingactionbutton.FloatingActionButton).hide()
                    } else {
                        (activity.binding.btnStartNewChat as com.google.android.material.floatingactionbutton.FloatingActionButton).show()
                        (activity.binding.btnStartNewChat as com.google.android.material.floatingactionbutton.FloatingActionButton).setOnClickListener(MainScreenClickListener(activity, 7))
                    }
                } else if (destId == R.id.navigation_contacts) {
                    (activity.binding.btnStartNewChat as com.google.android.material.floatingactionbutton.FloatingActionButton).show()
                    (activity.binding.btnStartNewChat as com.google.android.material.floatingactionbutton.FloatingActionButton).setOnClickListener(MainScreenClickListener(activity, 8))
                } else {
                    (activity.binding.btnStartNewChat as com.google.android.material.floatingactionbutton.FloatingActionButton).hide()
                }
            }
            else -> {
                // Throws ClassCastException if a non-zero-kind listener is hosted by any other
                // activity type.
                val activity = this.host as RegistrationActivity
                val flags = RegistrationActivity.DEFAULT_FLAGS
                val destId = destination.id
                // The toolbar is hidden on the empty, sign-in and check-mail screens.
                if (destId != R.id.navigation_empty && destId != R.id.navigation_sign_in
                    && destId != R.id.navigation_check_mail) {
                    activity.registrationToolbar.mainToolbar.visibility = View.VISIBLE
                } else {
                    // GONE, unlike INVISIBLE, also frees the toolbar's layout space on these
                    // screens.
                    activity.registrationToolbar.mainToolbar.visibility = View.GONE
                }
            }
        }
    }
}
