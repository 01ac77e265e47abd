/*
 * Handles a click on the number details screen. Mode 0 passes "7" to renameIdentity and logs a "7
 * days" duration; every other mode passes "30" and logs "30 days". Both paths first check for an
 * active subscription; if there is one, they show a toast and return before changing anything. The
 * caller's bundle is written on every click, so keys added earlier stay in it and these two are
 * overwritten.
 */
package app.newnumber.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zenretro.newnumber.NumberDetailsActivity

class BundleClickListener(
    private val activity: NumberDetailsActivity,
    private val bundle: Bundle,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (mode) {

            0 -> {

                // The check runs before renameIdentity, so an active subscription leaves both the
                // identity and the analytics untouched.
                if (NumberDetailsActivity.isSubscriptionActive(activity.viewModelNumberDetails.identity)) {

                    Toast.makeText(activity, "You have subscription please unsubscribe before", Toast.LENGTH_SHORT).show()
                    return
                }

                // When identity is null, the rename is skipped but the event is still logged with
                // a null number.
                activity.viewModelNumberDetails.identity?.let { threadRecord ->

                    activity.viewModelNumberDetails.renameIdentity(threadRecord, "7")
                }

                bundle.putString("ring4_number", activity.viewModelNumberDetails.identity?.number)
                bundle.putString("duration", "7 days")

                // If analytics is null, nothing is logged, but the bundle has already been
                // modified.
                activity.analytics?.logEvent("r4_add_time", bundle)
            }

            else -> {

                // Any mode other than 0 takes this 30-day path.
                if (NumberDetailsActivity.isSubscriptionActive(activity.viewModelNumberDetails.identity)) {

                    Toast.makeText(activity, "You have subscription please unsubscribe before", Toast.LENGTH_SHORT).show()
                    return
                }

                activity.viewModelNumberDetails.identity?.let { threadRecord ->

                    activity.viewModelNumberDetails.renameIdentity(threadRecord, "30")
                }

                bundle.putString("ring4_number", activity.viewModelNumberDetails.identity?.number)
                bundle.putString("duration", "30 days")

                activity.analytics?.logEvent("r4_add_time", bundle)
            }
        }
    }
}
