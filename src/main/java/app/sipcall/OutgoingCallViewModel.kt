/*
 * Starts an outgoing call through the SIP manager, and connects Bluetooth audio as well only when
 * noTuno is true.
 */
package app.sipcall

import androidx.lifecycle.ViewModel
import app.bluetooth.BluetoothController
import app.sip.SipManager

class OutgoingCallViewModel(val sipManager: SipManager, val bluetoothController: BluetoothController) : ViewModel() {

    fun makeCall(callee: String?, from: String, noTuno: Boolean) {

        sipManager.makeCall(callee, from)

        if (noTuno) {
            bluetoothController.connectAudio()
        }
    }

}
