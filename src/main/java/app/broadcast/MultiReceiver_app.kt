/*
 * Handles the download-complete broadcast for the chat screen. When the attachment download
 * finishes, the pending attachment gets the file's URI as its text, and its row in the message
 * list is replaced and redrawn. The stored message with the same UUID is then updated in the
 * background. Only kind 1 acts; any other kind ignores every broadcast.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.ui.RxCallbackAdapter
import app.functions.CallbackAdapter
import app.account.CompletionAction
import app.newnumber.ui.ActionFunction
import app.message.store.MessageDb
import app.rx.AppSchedulers
import io.reactivex.CompletableSource
import io.reactivex.functions.Function as RxFunction

import com.zenretro.chat.ChatTimeline

/**
 * The app's kind (1, ChatTimeline's download-complete receiver) of the merged MultiReceiver.kt,
 * which stays left out of the build (its kind 0 calls the measurement service's internals). Body as
 * in that file's branch of the same kind; its app.adapters.FunctionAdapter is app.ui.RxCallbackAdapter.
 */
class MultiReceiver(@JvmField val target: Any?, @JvmField val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            1 -> {
                val action = intent?.action
                // The action must be non-null, match the hash and also equal DOWNLOAD_COMPLETE
                // exactly, so no other action gets through.
                if (action != null && action.hashCode() == 1248865515 && action == "android.intent.action.DOWNLOAD_COMPLETE") {
                    val activity = target as ChatTimeline
                    val dm = activity.downloadManager
                    // Only the download whose id the screen holds is looked up. A null URI, as
                    // when that download did not succeed, skips every update below.
                    val fileUri = dm.getUriForDownloadedFile(activity.downloadId)
                    if (fileUri != null) {
                        val message = activity.pendingAttachment?.copy(text = fileUri.toString())
                        val messagesAdapter = activity.messagesAdapter
                        val indexToUpdate = messagesAdapter.indexOfMessage(message!!.id)
                        // A message no longer in the list gives -1 and is not redrawn, but the
                        // database update below still runs.
                        if (indexToUpdate >= 0) {
                            val wrapperToUpdate = com.stfalcon.chatkit.messages.l(message)
                            messagesAdapter.items.set(indexToUpdate, wrapperToUpdate)
                            messagesAdapter.notifyItemChanged(indexToUpdate)
                        }
                        val viewModel = activity.viewModelChatTimeline
                        val disposables = viewModel.disposables
                        val repository = viewModel.messageRepository
                        val uuid = message.uuid!!
                        val text = message.text
                        // The lookup by UUID runs on the io scheduler. Each found row is
                        // flat-mapped into a completable built from the repository and the new
                        // text, and the subscription is kept in the view model's disposables.
                        val query = repository.database.messagesDao().getMessagesByUUID(uuid).subscribeOn(AppSchedulers.io)
                        val update = RxCallbackAdapter(
                            com.stripe.android.paymentelement.confirmation.intent.b_2(27, repository, text),
                            14
                        )
                        @Suppress("UNCHECKED_CAST")
                        val completable = query.flatMapCompletable(update as RxFunction<MessageDb, CompletableSource>)
                        val completionAction = CompletionAction(2)
                        val errorFunction = ActionFunction(22)
                        disposables.add(completable.subscribe(completionAction, CallbackAdapter(errorFunction, 2)))
                    }
                }
            }
        }
    }
}
