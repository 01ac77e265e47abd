package androidx.room

import app.account.ChatViewModel
import chat.ChatItem
import io.reactivex.functions.Action

/**
 * The app's small actions under this short name, by kind: 3 deletes a conversation (all messages
 * of the chat item's chain) from the message store (ChatDeleteClickListener).
 */
class e_2(private val kind: Int, private val viewModel: ChatViewModel, private val item: ChatItem) : Action {
    /**
     * kind is not read. The whole chain of item.callRecord.uniqueId is deleted in one DAO call, on
     * whatever thread runs this Action.
     */
    override fun run() {
        viewModel.repositoryMessage.database.messagesDao().deleteMessageChain(item.callRecord.uniqueId)
    }
}
