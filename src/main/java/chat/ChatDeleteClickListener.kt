package chat

import android.widget.Toast
import androidx.room.e_2
import app.ui.OnItemClickListener
import com.zenretro.app.R
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import app.contacts2.IndexedLambda
import app.account.NoOpAction
import app.account.RxLambdaAdapter
import oe.SchedulerHolder
import uc.GroupUtils
import x5.DisposableUtils
import yd.ActionCompletable

class ChatDeleteClickListener(val fragment: ChatFragment) : OnItemClickListener {

    override fun onClick(id: Int) {
        // The row position is resolved through the adapter groups, so it must match the current
        // adapter contents.
        val item = GroupUtils.getItem(id, fragment.adapter.groups) as ChatItem
        val viewModel = fragment.viewModelChat
        val completable = ActionCompletable(e_2(3, viewModel, item), 2)
            .e(SchedulerHolder.background)
        DisposableUtils.add(
            viewModel.disposables,
            completable.b(RxLambdaAdapter(IndexedLambda(23), 4), NoOpAction(0))
        )
        // The toast is shown right away, before the background delete finishes and whether or not
        // it succeeds.
        Toast.makeText(
            fragment.context, fragment.getString(R.string.conversation_deleted),
            Toast.LENGTH_SHORT
        ).show()
    }
}
