package app.chat.timeline

import android.content.Intent
import android.view.View
import com.zenretro.call.CallActivityMain
import com.zenretro.chat.ChatTimeline
import com.zenretro.payment.PriceActivity

/**
 * The chat timeline's toolbar buttons: 0 calls the contact from the own number, 1 (balance) opens
 * the prices, 2 adds days to the number, 3 starts a video call.
 */
class TimelineClickListener(private val activity: ChatTimeline, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModelChatTimeline
        // Kinds above 2, and negative kinds, start a video call.
        when (kind) {
            0 -> {
                // The button is disabled before the call starts so a second tap can't start
                // another. Nothing here enables it again.
                view.isEnabled = false
                activity.startActivity(Intent(activity, CallActivityMain::class.java)
                    .putExtra("type_of_call", "outbound_call")
                    .putExtra("from", viewModel.ownNumber)
                    .putExtra("to", viewModel.contactNumber))
            }
            1 -> activity.startActivity(Intent(activity, PriceActivity::class.java))
            2 -> activity.showLowMoneyDialog()
            else -> activity.startVideoCall(view)
        }
    }
}
