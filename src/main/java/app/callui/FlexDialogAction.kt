package app.callui

import app.sipcall.Call
import net.gotev.sipservice.SipServiceCommand

/**
 * What the incoming-call screen does with its view model's values; [kind] 0: the call's state
 * (a call that ends before it is answered closes the screen), 1: decline, 2: answer.
 */
class FlexDialogAction(private val fragment: IncomingCallFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Any other state is ignored.
            0 -> if (value == Call.CallState.DISCONNECTED) fragment.activity?.finish()
            1 -> {
                val sipManager = fragment.viewModelIncomingCall.sipManager
                SipServiceCommand.declineIncomingCall(sipManager.context, sipManager.sipAccount.idUri, sipManager.callId)
                // The id is cleared to -1 only after the decline command has used it.
                sipManager.callId = -1
                fragment.activity?.finish()
            }
            // the call screen takes over and accepts the SIP call
            else -> CallEventHandler(fragment, 2).invoke(value)
        }
        return Unit
    }
}
