package timeline

import android.widget.Toast
import app.message.Message2
import com.zenretro.app.R
import com.zenretro.chat.ChatTimeline
import state.ErrorResult

/**
 * The chat timeline's one-shot events: 0 a message reached the server (shown as sent), 1 a send or
 * upload failed (shown as not sent, with a notice), 2 the low-balance dialog is asked for.
 */
class TimelineAction(private val activity: ChatTimeline, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Every kind above 1 acts only on ShowDialogCommand, and other values are ignored.
        when (kind) {
            // The adapter gets a copy with isSent set. value must be a Message2.
            0 -> activity.messagesAdapter.update((value as Message2).copy(isSent = true))
            1 -> {
                activity.messagesAdapter.update((value as Message2).copy(isSent = false))
                Toast.makeText(activity, R.string.not_sent, Toast.LENGTH_SHORT).show()
            }
            else -> if (value == ErrorResult.ShowDialogCommand) activity.showLowMoneyDialog()
        }
        // Always returns Unit, so the result carries nothing.
        return Unit
    }
}
