/*
 * Runs a database write for one message, kind, and payload chooses which write. With payload 0 it
 * deletes kind and inserts the second element of each pair in message. Any other payload replaces
 * kind's text with message.
 */
package app.messages

import app.message.store.MessageDb
import io.reactivex.functions.Action
import timber.log.Timber

class MessageWriter(
    private val owner: MessageRepository,
    private val kind: MessageDb?,
    private val message: Any?,
    private val payload: Int
) : Action {
    override fun run() {
        when (payload) {
            0 -> {
                // kind must be non-null here, or the non-null assertion throws before anything is
                // deleted.
                owner.database.messagesDao().deleteMessage(kind!!)
                Timber.d("Delete message %s",
                    kind.toString(),
                )
                owner.database.messagesDao().insertAllMessages((message as List<Pair<*, MessageDb>>).map { pair ->
                    val it = pair.second
                    // outgoing text messages (type 4) take over the text of the deleted message
                    if (!it.isIncoming && it.type == 4) {
                        it.copy(
                            message = kind.message
                        )
                    } else it
                }
                )
            }
            else -> {
                // A null text is stored as an empty string.
                owner.database.messagesDao().updateMessageDb(kind!!.copy(message = (message as String?).orEmpty()))
            }
        }
    }
}
