package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenretro.chat.ChatTimeline

/** Kind 12: pulling the chat timeline down loads the page of messages before the oldest shown. */
class SwipeRefreshCallback(private val activity: ChatTimeline, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // kind is not read, so every refresh loads the page before oldestTime.
        activity.loadMessages(activity.viewModelChatTimeline.oldestTime)
    }
}
