/*
 * Deletes the conversation of the clicked chat row. It looks up the ChatItem at the clicked
 * position, runs the deletion on the io scheduler, keeps the subscription in the view model's
 * disposables and shows a confirmation toast.
 */
package chat

import android.widget.Toast
import androidx.room.e_2
import app.ui.OnItemClickListener
import com.zenretro.app.R
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import app.contacts2.IndexedLambda
import app.ui.RxCallbackAdapter
import io.reactivex.Completable
import io.reactivex.internal.functions.Functions
import app.rx.AppSchedulers
import com.xwray.groupie.GroupUtils

class ChatDeleteClickListener(val fragment: ChatFragment) : OnItemClickListener {

    override fun onClick(id: Int) {
        val item = GroupUtils.getItem(fragment.adapter.groups, id) as ChatItem
        val viewModel = fragment.viewModelChat
        val completable = Completable.fromAction(e_2(3, viewModel, item))
            .subscribeOn(AppSchedulers.io)
        viewModel.disposables.add(
            completable.subscribe(Functions.EMPTY_ACTION, RxCallbackAdapter(IndexedLambda(23), 4))
        )
        // The toast is shown right after subscribing, before the background action has run, so it
        // appears even if the deletion later fails.
        Toast.makeText(
            fragment.context, fragment.getString(R.string.conversation_deleted),
            Toast.LENGTH_SHORT
        ).show()
    }
}
