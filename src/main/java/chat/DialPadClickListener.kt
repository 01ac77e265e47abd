/*
 * Click handler for the dial pad fragment, where type selects the action: 0 is the call button and
 * any other value opens identity selection. The call path checks network, a selected identity,
 * credit and expiry date in that order, and each failure shows a snackbar or dialog instead of
 * calling. Enterprise mode skips the credit and expiry checks. After the checks, the microphone
 * permission must be granted before startCall runs.
 */
package chat

import android.Manifest
import android.content.Intent
import android.view.View
import app.sip.BaseActivity
import com.zenretro.app.R
import com.zenretro.customelements.DialpadCustomView
import com.zenretro.selectidentity.SelectIdentityActivity
import com.zenretro.ui.mainscreen.fragments.DialPadFragment
import java.util.Date
import util.RelativeDateUtils
import permissions.PermissionChecker

class DialPadClickListener(
    val fragment: DialPadFragment, val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> { // call button
                if (!fragment.tracker.hasNetwork) {
                    (fragment.activity as BaseActivity).showNoInternetSnackbar()
                } else if (fragment.selectedIdentity == null) {
                    fragment.showFlexDialog(
                        fragment.getString(R.string.explanation_on_dialpad),
                        View.OnClickListener {
                            fragment.startActivity(
                                Intent(fragment.context, SelectIdentityActivity::class.java)
                            )
                        })
                } else {
                    val credit = fragment.viewModelDialPad.profileRepository.user?.credits
                    // For example, 3 credits with a subscription status other than "activated"
                    // leads to the "money" dialog unless enterprise state is on. Null credits skip
                    // this check entirely.
                    if (credit != null && credit.toInt() < 5 &&
                        fragment.selectedIdentity?.subscriptionStatus != "activated"
                    ) { // if credit is < 5 don't allow calls outside enterprise mode
                        if (!fragment.viewModelDialPad.enterpriseManager.enterpriseState) {
                            fragment.showAddDaysDialog("money")
                            return
                        }
                    }
                    val dataMapper = fragment.dataMapper
                    val identity = fragment.viewModelDialPad.liveData.value;
                    val date =
                        RelativeDateUtils.parseDate(identity?.dateExpire)
                    // An expiry date earlier than now shows the add-days dialog with an empty
                    // type, unless enterprise state is on.
                    if (date.before(Date())) {
                        if (!fragment.viewModelDialPad.enterpriseManager.enterpriseState) {
                            fragment.showAddDaysDialog("")
                            return
                        }
                    }
                    val number = (fragment.binding?.secondView as DialpadCustomView?)?.number
                    // An empty number stops here. A null number, which occurs when secondView is
                    // not a DialpadCustomView, still goes on to the permission request and is
                    // passed to startCall.
                    if (number == null || number.isNotEmpty()) {
                        // startCall runs only when every requested permission is granted. If any
                        // is refused, the click does nothing further.
                        PermissionChecker.init(fragment).requestFor(Manifest.permission.RECORD_AUDIO)
                            .request { allGranted, _, _ ->
                                if (allGranted) fragment.startCall(number)
                            }
                    }
                }
            }
            else -> {
                // Both branches end in SelectIdentityActivity. Without an identity, the user first
                // sees an explanation dialog, and its button opens the activity.
                if (fragment.selectedIdentity == null) {
                    fragment.showFlexDialog(
                        fragment.getString(R.string.explanation_on_dialpad),
                        View.OnClickListener {
                            fragment.startActivity(
                                Intent(fragment.context, SelectIdentityActivity::class.java)
                            )
                        })
                } else {
                    // The view is disabled before the activity starts, so repeated taps do not
                    // open several copies of it.
                    view?.isEnabled = false
                    fragment.startActivity(
                        Intent(fragment.context, SelectIdentityActivity::class.java)
                    )
                }
            }
        }
    }
}
