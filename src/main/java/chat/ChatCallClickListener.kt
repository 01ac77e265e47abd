/*
 * Toggles the blocked state of the number behind a chat row when its call control is clicked. The
 * new state is the opposite of whether the view model's selectedNumbers already contains that
 * number. The code gets a valid token, runs BlockNumberTask on the io scheduler, and passes the
 * chosen state to BlockToggleAction on success.
 */
package chat

import app.ui.OnItemClickListener
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import app.contacts2.IndexedLambda
import app.account.BlockToggleAction
import app.ui.RxCallbackAdapter
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.api.BlockNumberTask
import app.rx.AppSchedulers
import com.xwray.groupie.GroupUtils

@Suppress("UNCHECKED_CAST")
class ChatCallClickListener(val fragment: ChatFragment) : OnItemClickListener {

    override fun onClick(id: Int) {
        val record = GroupUtils.getItem(fragment.adapter.groups, id) as ChatItem
        val viewModel = fragment.viewModelChat
        val value = record.callRecord
        // Incoming records identify the other party by fromNumber and outgoing ones by toNumber,
        // so the remote side is always the one blocked.
        val number = if (value.isIncoming) value.fromNumber else value.toNumber
        // enabled is true when the number is not yet selected, so the same click blocks a number
        // and, on a second click, unblocks it.
        val enabled = !viewModel.selectedNumbers.contains(number)
        val disposable = viewModel.disposables
        val repository = viewModel.blockedNumbersRepository
        val identity = value.identity
        val request = repository.tokenManager.getValidToken().flatMap(
            RxCallbackAdapter(BlockNumberTask(repository, identity, enabled, number), 18)
                as Function<Any?, SingleSource<Any?>>
        )
        val completable = request.flatMapCompletable(RxCallbackAdapter(IndexedLambda(29), 19) as Function<Any?, CompletableSource>)
            .subscribeOn(AppSchedulers.io)
        // The subscription goes into the view model's disposables, so it is cleaned up with the
        // view model and not with this listener.
        disposable.add(
            completable.subscribe(
                BlockToggleAction(enabled, viewModel, number),
                RxCallbackAdapter(IndexedLambda(21), 2)
            )
        )
    }
}
