package app.sipcall

import io.reactivex.functions.Action

/**
 * Completion of the call view model's timed work; [kind] 2: the wait of an incoming call for its
 * SIP call ended, and a call that was never answered by then is hung up.
 */
class CallCompleteAction(private val viewModel: CallViewModel, private val kind: Int) : Action {
    override fun run() {
        // kind is not read; every instance hangs up a call that was not accepted.
        if (!viewModel.callAccepted) viewModel.hangUp()
    }
}
