package app.newnumber.ui

import android.view.View
import com.zenretro.api.data.Identity
import com.zenretro.newnumber.NumberDetailsActivity

/**
 * The number-details screen's call buttons: kind 0 the demo call, 1 the voicemail greeting
 * recording. Both place an outbound call from the number to itself, where its voicemail answers.
 */
class IdentityClickListener(
    private val activity: NumberDetailsActivity,
    private val identity: Identity?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null identity, or one without a number, passes an empty number.
        activity.startOutboundCall(identity, identity?.number.orEmpty())
    }
}
