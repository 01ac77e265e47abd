/*
 * Relays SIP service broadcast events either to the call screen or to the application object,
 * depending on the mode passed at construction. Call state events in mode 1 store the call ID and
 * start Bluetooth SCO. A confirmed call starts the fragment's one-second timer, and a disconnect
 * logs the call, stops the session and returns to the main screen. Foreground and stack status
 * events in mode 0 bring the call activity forward or tear down the session and Bluetooth audio.
 * Any other mode falls through to the base receiver.
 */
package app.sip

import android.app.NotificationManager
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import app.callui.CallFragment
import com.zenretro.RingApplication
import com.zenretro.call.CallActivityMain
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.gotev.sipservice.BroadcastEventReceiver
import java.util.concurrent.TimeUnit

/**
 * callbacks is cast with `as` inside each mode branch, so it must be a CallFragment for mode 1 and
 * a RingApplication for mode 0, or the first event throws ClassCastException.
 */
class AppEventReceiver constructor(
    private val callbacks: ComponentCallbacks,
    private val mode: Int
) : BroadcastEventReceiver() {

    override fun onCallState(
        accountID: String?,
        callID: Int,
        callStateCode: Int,
        callStatusCode: Int,
        connectTimestamp: Long,
        isLocalHold: Boolean,
        isLocalMute: Boolean,
        isLocalVideoMute: Boolean
    ) {
        when (mode) {
            1 -> {
                val fragment = callbacks as CallFragment
                // 180 is the SIP "Ringing" status, state 5 a confirmed call
                if (callStatusCode == 180 || callStateCode == 5) {
                    // Saving the ID lets later SipManager commands such as accept, DTMF or
                    // recording target this call; stopSession puts it back to -1.
                    val sipManager = fragment.viewModelCall.sipManager
                    sipManager.callId = callID
                    sipManager.bluetoothController.startBluetoothSco()
                }
                if (callStateCode == 5) {
                    fragment.isCallActive = true
                    // The interval emits 0, 1, 2… once per second on an IO thread, and each count
                    // is delivered to onTimerTick on the main thread.
                    fragment.subscription = Observable.interval(1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { fragment.onTimerTick(it) }
                }
                // state 6: the call was disconnected
                if (callStateCode == 6) {
                    // The flag makes sure the log is saved and sent at most once. The duration is
                    // read before stopSession runs. Both branches then stop the session and open
                    // the main screen.
                    if (fragment.isLogPending) {
                        val duration = fragment.callDuration()
                        fragment.viewModelCall.saveCallLog(fragment.phoneNumber, duration, false)
                        fragment.viewModelCall.sendCallLog(fragment.phoneNumber, duration, true)
                        fragment.isLogPending = false
                        fragment.viewModelCall.sipManager.stopSession()
                        fragment.openMainScreen()
                    } else {
                        fragment.viewModelCall.sipManager.stopSession()
                        fragment.openMainScreen()
                    }
                }
            }

            else -> super.onCallState(
                accountID,
                callID,
                callStateCode,
                callStatusCode,
                connectTimestamp,
                isLocalHold,
                isLocalMute,
                isLocalVideoMute
            )
        }
    }

    override fun onForeground() {
        when (mode) {
            0 -> {
                val ringApp = callbacks as RingApplication
                val activity = ringApp.currentActivity
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings the existing call activity forward instead
                // of creating a new one.
                if(activity is CallActivityMain) {
                    val applicationIntent = Intent(ringApp.currentActivity, CallActivityMain::class.java)
                    applicationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    activity.startActivityIfNeeded(applicationIntent, 0)
                } else {
                    // With no call screen showing, the session is ended: callId is reset and SIP
                    // is unregistered. Every notification posted by the app is also cancelled.
                    ringApp.sipManager.stopSession()
                    val notificationManager = ringApp.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancelAll()
                }
            }

            else -> super.onForeground()
        }
    }

    override fun onStackStatus(success: Boolean) {
        when (mode) {
            0 -> {
                val ringApp = callbacks as RingApplication
                if (success) {
                    ringApp.bluetoothController.startBluetoothSco()
                    // reading the lateinit property fails early if the listener was never set
                    ringApp.nativeCallListener
                } else {
                    ringApp.nativeCallListener
                    val bluetoothController = ringApp.bluetoothController
                    val context = bluetoothController.context
                    // unregisterReceiver throws if the receiver isn't registered, so the
                    // isRegistered flag guards against a second teardown. Clearing the handler
                    // keeps queued Bluetooth work from running afterwards.
                    if (bluetoothController.isRegistered) {
                        context.unregisterReceiver(bluetoothController.bluetoothStateReceiver)
                        context.unregisterReceiver(bluetoothController.scoStateReceiver)
                        bluetoothController.handler.removeCallbacksAndMessages(null)
                        bluetoothController.isRegistered = false
                    }
                    val controller = ringApp.bluetoothController
                    val audioManager = controller.audioManager
                    // SCO is only switched off when it is actually on, and isScoStarted is cleared
                    // to match.
                    if (audioManager.isBluetoothScoOn) {
                        audioManager.isBluetoothScoOn = false
                        controller.stopBluetoothSco()
                        controller.isScoStarted = false
                    }
                }
            }

            else -> super.onStackStatus(success)
        }
    }
}
