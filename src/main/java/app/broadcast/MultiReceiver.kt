/*
 * Handles broadcasts for several unrelated owners in one BroadcastReceiver, switching on kind and
 * casting target to the owner type that kind expects. Kind 0 routes measurement batch and trigger
 * notices onto the service's scheduler. Kind 1 applies a finished download to a chat message,
 * first in the on-screen list and then in storage. Kind 2 passes a new access token to its
 * tracker, kind 3 closes a custom tab activity, and any other kind relaunches the custom tab main
 * activity. If the target has the wrong type for its kind, it fails at the cast.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.adapters.FunctionAdapter
import app.cursor.ActionTask
import app.functions.CallbackAdapter
import app.account.CompletionAction
import app.newnumber.ui.ActionFunction
import app.message.store.MessageDb
import app.rx.AppSchedulers
import io.reactivex.CompletableSource
import io.reactivex.functions.Function as RxFunction

import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.android.gms.internal.measurement.lb_2
import com.zenretro.chat.ChatTimeline

// One receiver type shared by several owners; kind selects the behaviour for target.
class MultiReceiver(@JvmField val target: Any?, @JvmField val kind: Int) : BroadcastReceiver() {

    /**
     * Receivers built from a MeasurementService always take the kind 0 path.
     */
    constructor(service: MeasurementService) : this(service, 0)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                val service = target as MeasurementService
                // A null intent or action is logged as a warning and ignored. checkInitialized
                // runs before every use of the logger or scheduler.
                if (intent == null) {
                    val logger = service.logger
                    MeasurementService.checkInitialized(logger)
                    logger.warn.log("App receiver called with null intent")
                    return
                }
                val action = intent.action
                if (action == null) {
                    val logger = service.logger
                    MeasurementService.checkInitialized(logger)
                    logger.warn.log("App receiver called with null action")
                    return
                }
                when (action) {
                    "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                        val logger = service.logger
                        MeasurementService.checkInitialized(logger)
                        logger.debug.log("[sgtm] App Receiver notified batches are available")
                        val scheduler = service.scheduler
                        MeasurementService.checkInitialized(scheduler)
                        // The work is posted to the scheduler rather than run inside onReceive.
                        scheduler.post(ActionTask(this, 12))
                    }
                    "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                        lb_2.a()
                        // Trigger notices are acted on only when the TRIGGERS flag is enabled;
                        // otherwise the broadcast is dropped without logging.
                        if (service.config.isEnabled(null, MeasurementFlags.TRIGGERS)) {
                            val logger = service.logger
                            MeasurementService.checkInitialized(logger)
                            logger.debug.log("App receiver notified triggers are available")
                            val scheduler = service.scheduler
                            MeasurementService.checkInitialized(scheduler)
                            scheduler.post(ActionTask(service, 13))
                        }
                    }
                    else -> {
                        val logger = service.logger
                        MeasurementService.checkInitialized(logger)
                        logger.warn.log("App receiver called with unknown action")
                    }
                }
            }
            1 -> {
                val action = intent?.action
                // The hash comparison is only a quick filter; the string equality after it decides
                // the match.
                if (action != null && action.hashCode() == 1248865515 && action == "android.intent.action.DOWNLOAD_COMPLETE") {
                    val activity = target as ChatTimeline
                    val dm = activity.downloadManager
                    // Looks up the file for the activity's stored download id. If the manager
                    // returns no URI, neither the screen nor the database is touched.
                    val fileUri = dm.getUriForDownloadedFile(activity.downloadId)
                    if (fileUri != null) {
                        // The pending attachment is copied with its text replaced by the file URI,
                        // so both the shown and the stored message point at the downloaded file.
                        val message = activity.pendingAttachment?.copy(text = fileUri.toString())
                        val messagesAdapter = activity.messagesAdapter
                        val indexToUpdate = messagesAdapter.indexOfMessage(message!!.id)
                        // If the message is not in the adapter, the screen update is skipped, but
                        // the message is still written to the database below.
                        if (indexToUpdate >= 0) {
                            val wrapperToUpdate = com.stfalcon.chatkit.messages.l(message)
                            messagesAdapter.items.set(indexToUpdate, wrapperToUpdate)
                            messagesAdapter.notifyItemChanged(indexToUpdate)
                        }
                        val viewModel = activity.viewModelChatTimeline
                        val disposables = viewModel.disposables
                        val repository = viewModel.repositoryMessage
                        val uuid = message.uuid!!
                        val text = message.text
                        // Reads stored messages with this uuid on the io scheduler.
                        // flatMapCompletable then runs the update, built from the repository and
                        // the new text, for each emission.
                        val query = repository.database.messagesDao().getMessagesByUUID(uuid).subscribeOn(AppSchedulers.io)
                        val update = FunctionAdapter(
                            com.stripe.android.paymentelement.confirmation.intent.b_2(27, repository, text),
                            14
                        )
                        @Suppress("UNCHECKED_CAST")
                        val completable = query.flatMapCompletable(update as RxFunction<MessageDb, CompletableSource>)
                        val completionAction = CompletionAction(2)
                        val errorFunction = ActionFunction(22)
                        // The subscription is added to the view model's disposables so that it is
                        // held with the view model. Failures go to the ActionFunction error
                        // callback.
                        disposables.add(completable.subscribe(completionAction, CallbackAdapter(errorFunction, 2)))
                    }
                }
            }
            2 -> {
                // Reacts only to the current-token-changed action, and passes just the new token
                // to the tracker.
                if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED" == intent!!.action) {
                    val oldAccessToken = intent.getParcelableExtra<AccessToken>("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN")
                    val newAccessToken = intent.getParcelableExtra<AccessToken>("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN")
                    (target as AccessTokenTracker).setState(newAccessToken)
                }
            }
            3 -> {
                (target as CustomTabActivity).finish()
            }
            else -> {
                val activity = target as CustomTabMainActivity
                // Relaunches the main activity with its own action and copies the single extra
                // under key j from the received intent. The flags make an existing instance
                // receive the intent instead of stacking a new one.
                val newIntent = Intent(activity, CustomTabMainActivity::class.java)
                newIntent.action = CustomTabMainActivity.l
                val extraKey = CustomTabMainActivity.j
                newIntent.putExtra(extraKey, intent!!.getStringExtra(extraKey))
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                newIntent.addFlags(603979776)
                activity.startActivity(newIntent)
            }
        }
    }
}
