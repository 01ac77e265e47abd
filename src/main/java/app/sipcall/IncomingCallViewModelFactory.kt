/*
 * Builds IncomingCallViewModel from the injected SIP manager, phone-number utility, repositories
 * and Bluetooth controller, and rejects every other class.
 */
package app.sipcall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.BluetoothController
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.sip.SipManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject

class IncomingCallViewModelFactory @Inject constructor(
    private val sipManager: SipManager,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val identitiesRepo: IdentityRepository,
    private val contactsRepository: ContactsRepository,
    private val bluetoothController: BluetoothController
): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also holds for supertypes such as ViewModel itself.
        if (modelClass.isAssignableFrom(IncomingCallViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return IncomingCallViewModel(
                sipManager = sipManager,
                phoneNumberUtil = phoneNumberUtil,
                identitiesRepo,
                contactsRepository,
                bluetoothController
            ) as T
        }
        // Reached for any class that IncomingCallViewModel cannot be assigned to.
        throw IllegalStateException("ViewModelIncomingCall Not Found")
    }

}
