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
import app.rx.AppSchedulers
import logging.ErrorLogger
import net.gotev.sipservice.BroadcastEventReceiver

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

    /** The caller's name (or number) and the label of the own number that is called. */
    val callerLiveData = MutableLiveData<String>()
    val labelLiveData = MutableLiveData<String>()

    private val disposables = CompositeDisposable()

    /**
     * The SIP service's states of the offered call: ringing until it is answered (confirmed) or
     * ends (disconnected, also when the caller gives up or the call is declined).
     */
    private val events = object : BroadcastEventReceiver() {
        override fun onCallState(
            accountID: String?, callID: Int, callStateCode: Int, callStatusCode: Int,
            connectTimestamp: Long, isLocalHold: Boolean, isLocalMute: Boolean, isLocalVideoMute: Boolean
        ) {
            when (callStateCode) {
                CONFIRMED -> statusLiveData.value = Call.CallState.CONNECTED
                DISCONNECTED -> statusLiveData.value = Call.CallState.DISCONNECTED
                else -> {
                    sipManager.callId = callID
                    statusLiveData.value = Call.CallState.RINGING
                }
            }
        }
    }

    /** Shows who calls [from] which own number [to], and follows the call's states. */
    fun bindSources(from: String, to: String) {
        callerLiveData.value = from
        statusLiveData.value = Call.CallState.RINGING
        events.register(sipManager.context)
        disposables.add(
            contactsRepository.resolveContactName(from).subscribeOn(AppSchedulers.io)
                .subscribe({ callerLiveData.postValue(it) }, { ErrorLogger.log(it) })
        )
        disposables.add(
            identitiesRepo.findIdentity(to).subscribeOn(AppSchedulers.io)
                .subscribe({ labelLiveData.postValue(it.label ?: to) }, { ErrorLogger.log(it) }, { labelLiveData.postValue(to) })
        )
    }

    /**
     * Ends all subscriptions held in disposables when the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        events.unregister(null)
        super.onCleared()
    }

    private companion object {
        const val CONFIRMED = 5
        const val DISCONNECTED = 6
    }
}
