package app.sipcall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bluetooth.BluetoothController
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.sip.SipManager
import util.OneShotLiveData
import rd.b_2

/**
 * The answer and decline one-shot values deliver each user action once.
 */
class IncomingCallViewModel(
    val sipManager: SipManager,
    private val phoneNumberUtil: kd.f,
    private val identitiesRepo: IdentityRepository,
    private val contactsRepository: ContactsRepository,
    private val bluetoothController: BluetoothController
) : ViewModel() {

    val statusLiveData = MutableLiveData<Call.CallState>()
    val answerSubject = OneShotLiveData()
    val declineSubject = OneShotLiveData()

    private val disposables = b_2()

    /**
     * Ends all subscriptions held in disposables when the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
