// Stand-in for net.gotev.sipservice.SipService (a PJSIP SIP stack that no registry serves).
// It makes no network call: it keeps the accounts and calls in memory and reports their
// states back through BroadcastEventReceiver the way the stack would.
package net.gotev.sipservice

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

class SipService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /** Intents sent to the service itself (the incoming-call notification's decline action). */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_DECLINE_INCOMING) {
            val accountID = intent.getStringExtra(EXTRA_ACCOUNT_ID)
            val callID = intent.getIntExtra(EXTRA_CALL_ID, -1)
            val call = calls.firstOrNull { it.accountID == accountID && (callID == -1 || it.id == callID) }
            if (call != null) declineIncomingCall(this, call.accountID, call.id)
        }
        return START_NOT_STICKY
    }

    class SipCall(val accountID: String, val id: Int, val remote: String, var state: Int) {
        var connectTimestamp = 0L
        var hold = false
        var mute = false
        val dtmf = StringBuilder()
        var recording: String? = null
    }

    companion object {
        const val ON_CALL_ID = 1
        const val INCOMING_CALL_ID = 2

        const val ACTION_DECLINE_INCOMING = "decline_incoming"
        const val EXTRA_ACCOUNT_ID = "accountID"
        const val EXTRA_CALL_ID = "callID"

        // pjsip_inv_state values, as the app reads them
        const val STATE_CALLING = 1
        const val STATE_INCOMING = 2
        const val STATE_EARLY = 3
        const val STATE_CONFIRMED = 5
        const val STATE_DISCONNECTED = 6

        internal val accounts = LinkedHashMap<String, SipAccountData>()
        internal val calls = ArrayList<SipCall>()
        private var nextCallId = 0
        internal var started = false

        internal fun start(context: Context) {
            if (!started) {
                started = true
                BroadcastEventReceiver.sendStackStatus(context, true)
            }
        }

        internal fun newCall(context: Context, accountID: String, remote: String, state: Int): SipCall {
            start(context)
            val call = SipCall(accountID, nextCallId++, remote, state)
            calls.add(call)
            return call
        }

        internal fun report(context: Context, call: SipCall, statusCode: Int) {
            BroadcastEventReceiver.sendCallState(context, call, statusCode)
            if (call.state == STATE_DISCONNECTED) {
                calls.remove(call)
                if (calls.isEmpty()) BroadcastEventReceiver.sendForeground(context)
            }
        }

        /** A call that the server offers to [accountID]; the app answers or declines it. */
        @JvmStatic
        fun incomingCall(context: Context, accountID: String, remote: String): Int {
            val call = newCall(context, accountID, remote, STATE_INCOMING)
            BroadcastEventReceiver.sendIncomingCall(context, call)
            report(context, call, 180)
            return call.id
        }

        internal fun declineIncomingCall(context: Context, accountID: String, callID: Int) {
            val call = calls.firstOrNull { it.accountID == accountID && it.id == callID } ?: return
            call.state = STATE_DISCONNECTED
            report(context, call, 603)
        }
    }
}
