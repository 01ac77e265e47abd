// Stand-in for net.gotev.sipservice.BroadcastEventReceiver (the event side of a PJSIP SIP
// service that no registry serves). SipService sends its events as app-local broadcasts; this
// receiver turns them back into the callbacks that the app overrides.
package net.gotev.sipservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

open class BroadcastEventReceiver : BroadcastReceiver() {

    private var registeredContext: Context? = null

    fun register(context: Context?) {
        if (context == null || registeredContext != null) return
        val filter = IntentFilter()
        listOf(ACTION_CALL_STATE, ACTION_INCOMING_CALL, ACTION_REGISTRATION, ACTION_STACK_STATUS, ACTION_FOREGROUND)
            .forEach { filter.addAction(it) }
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        registeredContext = context
    }

    fun unregister(context: Context?) {
        (context ?: registeredContext)?.unregisterReceiver(this)
        registeredContext = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        val accountID = intent.getStringExtra(ACCOUNT_ID)
        when (intent.action) {
            // isLocalVideoMute is always false here; the library reads it from the broadcast.
            ACTION_CALL_STATE -> onCallState(
                accountID,
                intent.getIntExtra(CALL_ID, -1),
                intent.getIntExtra(CALL_STATE, 0),
                intent.getIntExtra(CALL_STATUS, 0),
                intent.getLongExtra(CONNECT_TIMESTAMP, 0L),
                intent.getBooleanExtra(LOCAL_HOLD, false),
                intent.getBooleanExtra(LOCAL_MUTE, false),
                false
            )
            ACTION_INCOMING_CALL -> onIncomingCall(accountID, intent.getIntExtra(CALL_ID, -1),
                intent.getStringExtra(REMOTE_URI))
            ACTION_REGISTRATION -> onRegistration(accountID, intent.getIntExtra(CODE, 0))
            ACTION_STACK_STATUS -> onStackStatus(intent.getBooleanExtra(STARTED, false))
            ACTION_FOREGROUND -> onForeground()
        }
    }

    open fun onCallState(
        accountID: String?, callID: Int, callStateCode: Int, callStatusCode: Int,
        connectTimestamp: Long, isLocalHold: Boolean, isLocalMute: Boolean, isLocalVideoMute: Boolean
    ) {}

    open fun onIncomingCall(accountID: String?, callID: Int, remoteUri: String?) {}

    open fun onRegistration(accountID: String?, registrationStateCode: Int) {}

    open fun onStackStatus(success: Boolean) {}

    /** The service has no call left: the app brings its call screen forward or tidies up. */
    open fun onForeground() {}

    companion object {
        const val ACTION_CALL_STATE = "net.gotev.sipservice.CALL_STATE"
        const val ACTION_INCOMING_CALL = "net.gotev.sipservice.INCOMING_CALL"
        const val ACTION_REGISTRATION = "net.gotev.sipservice.REGISTRATION"
        const val ACTION_STACK_STATUS = "net.gotev.sipservice.STACK_STATUS"
        const val ACTION_FOREGROUND = "net.gotev.sipservice.FOREGROUND"
        private const val ACCOUNT_ID = "accountID"
        private const val CALL_ID = "callID"
        private const val CALL_STATE = "callState"
        private const val CALL_STATUS = "callStatus"
        private const val CONNECT_TIMESTAMP = "connectTimestamp"
        private const val LOCAL_HOLD = "localHold"
        private const val LOCAL_MUTE = "localMute"
        private const val REMOTE_URI = "remoteUri"
        private const val CODE = "code"
        private const val STARTED = "started"

        private fun send(context: Context, intent: Intent) {
            context.sendBroadcast(intent.setPackage(context.packageName))
        }

        internal fun sendCallState(context: Context, call: SipService.SipCall, statusCode: Int) =
            send(context, Intent(ACTION_CALL_STATE)
                .putExtra(ACCOUNT_ID, call.accountID).putExtra(CALL_ID, call.id)
                .putExtra(CALL_STATE, call.state).putExtra(CALL_STATUS, statusCode)
                .putExtra(CONNECT_TIMESTAMP, call.connectTimestamp)
                .putExtra(LOCAL_HOLD, call.hold).putExtra(LOCAL_MUTE, call.mute))

        internal fun sendIncomingCall(context: Context, call: SipService.SipCall) =
            send(context, Intent(ACTION_INCOMING_CALL).putExtra(ACCOUNT_ID, call.accountID)
                .putExtra(CALL_ID, call.id).putExtra(REMOTE_URI, call.remote))

        internal fun sendRegistration(context: Context, accountID: String, code: Int) =
            send(context, Intent(ACTION_REGISTRATION).putExtra(ACCOUNT_ID, accountID).putExtra(CODE, code))

        internal fun sendForeground(context: Context) = send(context, Intent(ACTION_FOREGROUND))

        internal fun sendStackStatus(context: Context, started: Boolean) =
            send(context, Intent(ACTION_STACK_STATUS).putExtra(STARTED, started))
    }
}
