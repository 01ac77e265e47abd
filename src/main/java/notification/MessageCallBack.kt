package notification

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.zenretro.chat.ChatTimeline
import com.zenretro.firebase.RingForFirebaseService
import io.reactivex.functions.Action

/**
 * Runs once the messages are reloaded after a message push: the conversation already on screen
 * reloads its rows and shows the new message; otherwise a notification opens that conversation ([intent]).
 */
class MessageCallBack(
    private val activity: Activity?,
    private val service: RingForFirebaseService,
    private val from: String?,
    private val to: String?,
    private val title: String,
    private val message: String,
    private val intent: Intent
) : Action {
    override fun run() {
        if (activity is ChatTimeline && !activity.isFinishing &&
            activity.viewModelChatTimeline.contactNumber == from && activity.viewModelChatTimeline.ownNumber == to
        ) {
            // the rows newer than the oldest shown; the screen adds the ones it lacks
            activity.viewModelChatTimeline.loadMessages(activity.viewModelChatTimeline.oldestTime)
            return
        }
        val pendingIntent = PendingIntent.getActivity(
            service, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = service.notificationBuilder
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)
        service.notificationManager?.notify(0, builder.build())
    }
}
