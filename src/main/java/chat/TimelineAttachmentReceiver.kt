/*
 * Subclass of SwipeHelper for the conversations list: for a row's holder it finds the ChatItem at
 * that adapter position, takes the other party's number from its call record, and labels the
 * second button block or unblock by whether the view model's selectedNumbers holds that number.
 */
package chat

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.ui.SwipeHelper
import com.zenretro.app.R
import com.zenretro.ui.mainscreen.fragments.ChatFragment

/**
 * The conversations list's swipe buttons: a conversation swiped to the left offers delete
 * (ChatDeleteClickListener) and block or unblock of its number (ChatCallClickListener).
 */
class TimelineAttachmentReceiver(private val fragment: ChatFragment, recyclerView: RecyclerView) :
    SwipeHelper(recyclerView.context, recyclerView) {

    override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, buttons: MutableList<UnderlayButton>) {
        // A row whose item is not a ChatItem gets no buttons.
        val item = fragment.adapter.getItem(viewHolder.bindingAdapterPosition) as? ChatItem ?: return
        val record = item.callRecord
        // For an incoming record this is the caller's number; otherwise it is the called number.
        val number = if (record.isIncoming) record.fromNumber else record.toNumber
        val blocked = fragment.viewModelChat.selectedNumbers.contains(number)
        buttons.add(UnderlayButton(this, fragment.getString(R.string.delete), Color.RED, ChatDeleteClickListener(fragment)))
        buttons.add(
            UnderlayButton(
                this, fragment.getString(if (blocked) R.string.unblock else R.string.block),
                Color.DKGRAY, ChatCallClickListener(fragment)
            )
        )
    }
}
