package app.chat.timeline

import android.app.DownloadManager
import android.net.Uri
import android.view.View
import app.message.Message2
import com.stfalcon.chatkit.commons.models.IMessage
import com.bumptech.glide.Glide
import com.stfalcon.chatkit.messages.m_2
import com.stfalcon.imageviewer.StfalconImageViewer
import com.zenretro.chat.ChatTimeline
import util.ShareUtils

/**
 * Clicks on views inside the timeline's rows: 0 (voice note without a local file) downloads it,
 * 1 copies a text, 2 opens a picture full screen, 3 sends a failed text again, 4 shares a voice
 * note.
 */
class TimelineCommandHandler(private val activity: ChatTimeline, private val kind: Int) : m_2.MessageViewClickListener {
    override fun onMessageViewClick(view: View, message: IMessage) {
        // Every row message must be a Message2; any other IMessage throws ClassCastException.
        val m = message as Message2
        when (kind) {
            0 -> {
                // The message is kept with the returned download id on the activity; another tap
                // replaces both.
                activity.pendingAttachment = m
                activity.downloadId = activity.downloadManager.enqueue(
                    DownloadManager.Request(Uri.parse(m.text)).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE))
            }
            1 -> ShareUtils.copyToClipboard(activity, m.text)
            // Here the text is the picture's URL, which Glide loads into the viewer.
            2 -> StfalconImageViewer.Builder(activity, listOf(m.text)) { view, url -> Glide.with(view).load(url).into(view) }.show()
            3 -> {
                // The failed copy is removed before resending, so the list never holds it next to
                // the new one.
                activity.messagesAdapter.delete(m.id)
                activity.onSubmit(m.text)
            }
            else -> activity.cacheAndShareAudio(m)
        }
    }
}
