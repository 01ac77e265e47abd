package app.sipcall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bluetooth.BluetoothController
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.sip.SipManager
import util.OneShotLiveData
import io.reactivex.disposables.CompositeDisposable
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * The answer and decline one-shot values deliver each user action once.
 */
class IncomingCallViewModel(
    val sipManager: SipManager,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val identitiesRepo: IdentityRepository,
    private val contactsRepository: ContactsRepository,
    private val bluetoothController: BluetoothController
) : ViewModel() {

    val statusLiveData = MutableLiveData<Call.CallState>()
    val answerSubject = OneShotLiveData<Any>()
    val declineSubject = OneShotLiveData<Any>()

    private val disposables = CompositeDisposable()

    /**
     * Ends all subscriptions held in disposables when the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
