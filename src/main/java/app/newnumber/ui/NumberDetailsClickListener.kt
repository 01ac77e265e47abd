/*
 * Dispatches taps on the number details screen by type: editing the label, sharing the number,
 * confirming deletion, or opening pricing.
 */
package app.newnumber.ui

import android.content.Intent
import android.view.View
import com.zenretro.app.R
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.payment.PriceActivity
import app.newnumber.ui.ActivityAction
import app.contacts.MessageDialog
import app.sip.ActionRunnable
import util.ShareUtils

class NumberDetailsClickListener(private val activity: NumberDetailsActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> activity.showEditDialog()
            1 -> {
                val num = activity.binding.callFrom.text.toString()
                // Shares the number exactly as it is currently displayed in callFrom.
                ShareUtils.shareText(activity, num, activity.getString(R.string.share_number))
            }
            2 -> {
                // Deletion waits for confirmation: ActivityAction code 24, wrapped in
                // ActionRunnable code 4, is handed to the dialog rather than run here, and
                // "DELETE" is the fragment tag.
                val listener = ActivityAction(activity, 24)
                val dialog = MessageDialog.create(ActionRunnable(listener, 4), activity.getString(R.string.delete_message), true)
                dialog.show(activity.supportFragmentManager, "DELETE")
            }
            else -> {
                val intent = Intent(activity, PriceActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
