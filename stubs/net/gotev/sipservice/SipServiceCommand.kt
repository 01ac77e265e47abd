// Stand-in for net.gotev.sipservice.SipServiceCommand (commands to a PJSIP SIP service that no
// registry serves). Called members only; each command changes the in-memory state of SipService
// and reports the result through BroadcastEventReceiver. No network call is made.
package net.gotev.sipservice

import android.content.Context
import android.os.Handler

/**
 * Applies each command straight to SipService's in-memory accounts and calls, then reports through
 * BroadcastEventReceiver, whereas the library instead hands each command to its background SIP
 * service.
 */
object SipServiceCommand {

    @JvmStatic
    fun setAccount(context: Context, data: SipAccountData): String {
        SipService.start(context)
        SipService.accounts[data.idUri] = data
        // Always reports code 200 at once without contacting a registrar, whereas in the library
        // the registration code comes from the SIP server's reply.
        BroadcastEventReceiver.sendRegistration(context, data.idUri, 200)
        return data.idUri
    }

    @JvmStatic
    fun removeAccount(context: Context, accountID: String) {
        SipService.accounts.remove(accountID)
        hangUpActiveCalls(context, accountID)
        BroadcastEventReceiver.sendRegistration(context, accountID, 0)
    }

    @JvmStatic
    fun getRegistrationStatus(context: Context, accountID: String) {
        BroadcastEventReceiver.sendRegistration(context, accountID,
            if (SipService.accounts.containsKey(accountID)) 200 else 404)
    }

    @JvmStatic
    fun makeCall(context: Context, accountID: String, numberToCall: String): Int {
        val call = SipService.newCall(context, accountID, numberToCall, SipService.STATE_CALLING)
        SipService.report(context, call, 100)
        // the far end is ringing, then answers
        call.state = SipService.STATE_EARLY
        SipService.report(context, call, 180)
        // its answer comes later, unless the call ended first
        Handler(context.mainLooper).post {
            if (call.state != SipService.STATE_EARLY) return@post
            call.state = SipService.STATE_CONFIRMED
            call.connectTimestamp = System.currentTimeMillis()
            SipService.report(context, call, 200)
        }
        return call.id
    }

    @JvmStatic
    fun acceptIncomingCall(context: Context, accountID: String, callID: Int) {
        val call = SipService.calls.firstOrNull { it.accountID == accountID && it.id == callID } ?: return
        call.state = SipService.STATE_CONFIRMED
        call.connectTimestamp = System.currentTimeMillis()
        SipService.report(context, call, 200)
    }

    @JvmStatic
    fun declineIncomingCall(context: Context, accountID: String, callID: Int) {
        SipService.declineIncomingCall(context, accountID, callID)
    }

    @JvmStatic
    fun hangUpActiveCalls(context: Context, accountID: String) {
        SipService.calls.filter { it.accountID == accountID }.forEach {
            it.state = SipService.STATE_DISCONNECTED
            SipService.report(context, it, 200)
        }
    }

    @JvmStatic
    fun setCallMute(context: Context, accountID: String, callID: Int, mute: Boolean) =
        update(context, accountID, callID) { it.mute = mute }

    @JvmStatic
    fun setCallHold(context: Context, accountID: String, callID: Int, hold: Boolean) =
        update(context, accountID, callID) { it.hold = hold }

    @JvmStatic
    fun sendDTMF(context: Context, accountID: String, callID: Int, dtmf: String) {
        SipService.calls.firstOrNull { it.accountID == accountID && it.id == callID }?.dtmf?.append(dtmf)
    }

    @JvmStatic
    fun startRecording(context: Context, accountID: String, callID: Int, path: String) =
        update(context, accountID, callID) { it.recording = path }

    @JvmStatic
    fun stop(context: Context) {
        SipService.calls.toList().forEach {
            it.state = SipService.STATE_DISCONNECTED
            SipService.report(context, it, 200)
        }
        SipService.started = false
        BroadcastEventReceiver.sendStackStatus(context, false)
    }

    private fun update(context: Context, accountID: String, callID: Int, change: (SipService.SipCall) -> Unit) {
        val call = SipService.calls.firstOrNull { it.accountID == accountID && it.id == callID } ?: return
        change(call)
        SipService.report(context, call, 200)
    }
}
