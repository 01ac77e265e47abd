/*
 * Handles the chat screen's search and list refresh, switching on kind. Kind 0 takes the search
 * text. A phone-number-like query filters the already loaded chats locally. Any other non-empty
 * query cancels the previous search and starts a combined repository and database search, whose
 * subscription is kept in viewModel.disposable. An empty query reloads the latest messages. Any
 * other kind takes a list of groups and replaces the adapter's contents, then shows the
 * empty-state group and the search field to match.
 */
package chat

import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.c_2
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import app.contacts2.IndexedLambda
import app.account.ResultHandler
import app.ui.RxCallbackAdapter
import io.reactivex.BackpressureStrategy
import app.newnumber.ui.ActionFunction
import app.rx.AppSchedulers
import app.identity2.FunctionConsumer
import app.messages.SearchCallable
import app.messages.MessageFunction
import io.reactivex.Flowable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import com.xwray.groupie.GroupUtils
import com.xwray.groupie.Group

@Suppress("UNCHECKED_CAST")
class ChatSearchFunction(
    val kind: Int,
    val fragment: ChatFragment
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val sequence = p1 as CharSequence
                val viewModel = fragment.viewModelChat
                val text = sequence.toString()

                if (text.isNotEmpty()) {
                    // Phone-number queries filter the loaded chats; anything else searches the repositories
                    if (Patterns.PHONE.matcher(text).matches() && viewModel.tempMessagesList.isNotEmpty()) {
                        val filtered = viewModel.tempMessagesList.filter {
                            val callRecord = (it as ChatItem).callRecord
                            if (callRecord.isIncoming) callRecord.fromNumber.contains(text, true)
                            else callRecord.toNumber.contains(text, true)
                        }

                        // Cancels any running repository search so its later results cannot
                        // overwrite the filtered list posted to chatLiveData.
                        viewModel.disposable.dispose()
                        viewModel.chatLiveData.value = viewModel.groupMessages(filtered)
                    } else {
                        viewModel.disposable.dispose()

                        val repository = viewModel.repositoryMessage
                        // SearchCallable runs when the Single is subscribed, which here is on the
                        // io scheduler. onBackpressureLatest keeps only the newest result if the
                        // consumer falls behind.
                        val remoteResults = Single.fromCallable(SearchCallable(repository, text, 0))
                            .flatMapObservable(FunctionConsumer(ActionFunction(13), 20) as Function<Any, ObservableSource<Any>>)
                            .flatMap(FunctionConsumer(ActionFunction(14), 21) as Function<Any, ObservableSource<Any>>)
                            .map(FunctionConsumer(MessageFunction(repository, 1), 22) as Function<Any, Any>)
                            .toFlowable(BackpressureStrategy.BUFFER)
                            .onBackpressureLatest()
                        // combineLatest emits nothing until both the remote results and the local
                        // DAO search have emitted at least once. After that it re-emits whenever
                        // either side changes.
                        var results = Flowable.combineLatest(
                            remoteResults,
                            repository.database.messagesDao().searchMessages(text),
                            FunctionConsumer(c_2(25), 15) as BiFunction<Any, Any, Any>
                        )
                        // For enterprise accounts a third source joins the combination. Results
                        // then appear only after all three have emitted.
                        if (repository.enterpriseManager.isEnterprise) {
                            val extraResults = Single.fromCallable(SearchCallable(repository, text, 1))
                                .flatMapObservable(FunctionConsumer(ActionFunction(15), 24) as Function<Any, ObservableSource<Any>>)
                                .map(FunctionConsumer(MessageFunction(repository, 2), 25) as Function<Any, Any>)
                                .toFlowable(BackpressureStrategy.BUFFER)
                                .onBackpressureLatest()
                            results = Flowable.combineLatest(results, extraResults, FunctionConsumer(c_2(26), 16) as BiFunction<Any, Any, Any>)
                        }

                        // The subscription is stored in viewModel.disposable so the next query, or
                        // clearing the query, can cancel it.
                        viewModel.disposable = results.subscribeOn(AppSchedulers.io).subscribe(
                            RxCallbackAdapter(ResultHandler(viewModel, 2), 26),
                            RxCallbackAdapter(IndexedLambda(20), 27)
                        )
                    }
                } else {
                    // An empty query cancels both the search and any running conversation load
                    // before starting a fresh load of the latest messages.
                    viewModel.disposable.dispose()
                    viewModel.loadConversationJob.dispose()
                    viewModel.loadLatestMessages()
                }
            }
            else -> {
                val filtered = p1 as List<*>
                ChatFragment.INITIAL_STATE
                val adapter = fragment.adapter
                val groups = adapter.groups
                // Old groups are unregistered before the list is cleared so they stop notifying
                // this adapter. notifyDataSetChanged then resets the view before addAll inserts
                // the new groups.
                for (group in groups) {
                    group.unregisterGroupDataObserver(adapter)
                }
                groups.clear()
                adapter.notifyDataSetChanged()
                @Suppress("UNCHECKED_CAST")
                adapter.addAll(filtered as Collection<Group>)

                (fragment.binding!!.firstView as androidx.constraintlayout.widget.Group).visibility =
                    if (GroupUtils.getItemCount(groups) == 0) View.VISIBLE else View.GONE

                val searchView: View = fragment.binding!!.thirdView as EditText
                var visibility = View.VISIBLE
                // The search field is hidden only when the list is empty and the field has no
                // text. For example, a query "abc" with no matches keeps the field visible so it
                // can be edited.
                if (GroupUtils.getItemCount(groups) == 0) {
                    val text: CharSequence? = (fragment.binding!!.thirdView as EditText).text
                    if (text == null || text.length == 0) {
                        visibility = View.GONE
                    }
                }
                searchView.visibility = visibility
            }
        }
        // Both kinds return Unit.
        return Unit
    }
}
