package app.sipcall

import io.reactivex.functions.Action

/**
 * The two steps of hanging up; [kind] 0 runs at once: the Bluetooth audio of the call stops.
 * Kind 1 runs two seconds later: the SIP session ends, which disconnects a call that the far end
 * has not closed yet, so the call screen closes either way.
 */
class CallViewModelAction(private val viewModel: CallViewModel, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            // Every kind other than 0 ends the SIP session, so an unknown kind acts as kind 1.
            0 -> viewModel.sipManager.bluetoothController.stopBluetoothSco()
            else -> viewModel.sipManager.stopSession()
        }
    }
}
