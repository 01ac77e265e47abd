/*
 * Builds OutgoingCallViewModel from the injected SIP manager and Bluetooth controller, and refuses
 * every other class.
 */
package app.sipcall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.BluetoothController
import app.sip.SipManager
import javax.inject.Inject

class OutgoingCallViewModelFactory @Inject constructor(
    val sipManager: SipManager,
    private val bluetoothController: BluetoothController
): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OutgoingCallViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OutgoingCallViewModel(sipManager = sipManager, bluetoothController = bluetoothController) as T
        }
        // Reached for any class that OutgoingCallViewModel, including through its supertypes, does
        // not match.
        throw IllegalStateException("ViewModelCallActivityMain Not Found")
    }
}
