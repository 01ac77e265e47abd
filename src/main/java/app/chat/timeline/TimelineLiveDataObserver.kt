package app.chat.timeline

import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.message.Message2
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JoinRoom
import com.zenretro.api.data.User
import com.zenretro.chat.ChatTimeline
import com.zenretro.chat.videochat.VideoChatActivity

/**
 * The chat timeline's views of its view model: 0 the user's credits, 1 the own number's label in
 * the title, 2 an error notice, 3 a joined video room opens the video chat, 4 a live room, 5 a
 * loaded page of messages (older ones go on top; the refresh spinner stops), 6 messages stored since the
 * newest shown (a message that arrived while the conversation is open) go to the bottom, 7 the other
 * party's name (or number) in the toolbar.
 */
class TimelineLiveDataObserver(private val activity: ChatTimeline, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = activity.binding
        when (kind) {
            // Credits are shown through toString, with no currency formatting.
            0 -> (binding.customChatCall as TextView).text = (value as User).credits.toString()
            // A null identity or label falls back to destinationNumber.
            1 -> activity.supportActionBar?.title = (value as Identity?)?.label ?: activity.destinationNumber
            // value is a string resource id, not text.
            2 -> Toast.makeText(activity, value as Int, Toast.LENGTH_SHORT).show()
            3 -> {
                val room = value as JoinRoom
                activity.startActivity(Intent(activity, VideoChatActivity::class.java)
                    .putExtra("room_name", activity.viewModelChatTimeline.roomName)
                    .putExtra("room_token", room.token)
                    .putExtra("room_link", activity.viewModelChatTimeline.roomLink))
            }
            4 -> activity.showLiveState()
            // Messages are sorted by creation time, and ids already shown are dropped, so a
            // repeated emission adds nothing twice.
            6 -> (value as List<*>).filterIsInstance<Message2>().sortedBy { it.createdAt }
                .filter { activity.messagesAdapter.indexOfMessage(it.id) < 0 }
                .forEach { activity.messagesAdapter.d(it) }
            7 -> (binding.customChatLocalValue as TextView).text = value as String
            else -> {
                @Suppress("UNCHECKED_CAST")
                activity.messagesAdapter.addToEnd(value as List<Message2>)
                (binding.root as SwipeRefreshLayout).isRefreshing = false
            }
        }
    }
}
