/*
 * Handles the result of sending one message, kind. With message 0 it clears that message's isSent
 * flag. Otherwise it takes the backend's message list, rewrites the local database through
 * MessageWriter, then deletes the first listed message on the server.
 */
package app.messages

import app.message.store.MessageDb
import io.reactivex.Completable
import io.reactivex.SingleSource
import io.reactivex.functions.Function

@Suppress("UNCHECKED_CAST")
class MessageSaveFunction(
    private val owner: MessageRepository,
    private val kind: MessageDb,
    private val message: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (message) {
            0 ->{
                // on failure the message is no longer marked as being sent
                owner.database.messagesDao().updateMessageDb(kind.copy(isSent = false))
                return Unit
            }
            else -> {
                val messages = p1 as List<*>
                return if (messages.isEmpty()) {
                    // An empty backend list fails the Completable instead of completing it.
                    Completable.error(Throwable(("Error the list of messages from the backend is empty")))
                } else {
                    // The server delete runs only after the local write finishes.
                    Completable.fromAction(MessageWriter(owner, kind, messages, 0))
                        .andThen(
                            owner.tokenRepository.getValidToken()
                                .flatMap(ActionAdapter(DeleteMessageFunction(owner, messages, 0), 18) as Function<Any?, SingleSource<Any?>>)
                        )
                        .ignoreElement()
                }
            }
        }
    }
}
