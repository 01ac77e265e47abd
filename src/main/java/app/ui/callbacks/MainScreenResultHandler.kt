/*
 * Turns the values of the account view model's streams into changes on the main screen. invoke
 * casts the emitted value as its kind expects, then sets the primary identity, the toolbar views
 * or the navigation badge, or shows a toast; it returns Unit in every case.
 */
package app.ui.callbacks

import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.account.PlanStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.ui.mainscreen.BaseScreenActivity
import state.ErrorMessage

/**
 * What the main screen shows of the account view model's streams, by kind: 0 the first number
 * (eventBusSecondary), 1 the plan (loadingLive), 2 the missed count (messageLive), 3 the credits
 * and enterprise flag (errorLive), 4 errors (eventBus).
 */
class MainScreenResultHandler(private val activity: BaseScreenActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val toolbar = activity.commonToolbarBinding
        when (kind) {
            // Only the first number is kept: once primaryIdentity has a value, later emissions
            // leave it alone. The value must be a Triple whose third element is an Identity.
            0 -> if (activity.viewModel.primaryIdentity.value == null) {
                activity.viewModel.primaryIdentity.value = (p1 as Triple<*, *, *>).third as Identity
            }
            1 -> (toolbar.tvSearchCountry as View).visibility =
                if (p1 is PlanStatus.Trial) View.VISIBLE else View.GONE
            2 -> {
                val badge = (activity.binding.bvNavigationToolBar as BottomNavigationView)
                    .getOrCreateBadge(R.id.navigation_conversation)
                // A null count counts as 0 and hides the badge; a count of 3 shows the badge with
                // 3.
                val missed = p1 as Int? ?: 0
                badge.number = missed
                badge.isVisible = missed > 0
            }
            3 -> {
                val (credits, enterprise) = p1 as Pair<*, *>
                (toolbar.btnAreaNext as TextView).text = activity.getString(R.string.credits_balance, credits.toString())
                // Only an enterprise flag of true hides textView4; false or null shows it.
                toolbar.textView4.visibility = if (enterprise == true) View.GONE else View.VISIBLE
            }
            else -> if (p1 is ErrorMessage) {
                Toast.makeText(activity, p1.message, Toast.LENGTH_LONG).show()
            }
        }
        return Unit
    }
}
