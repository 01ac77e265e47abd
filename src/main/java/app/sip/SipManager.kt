package app.sip

import android.app.Application
import android.content.SharedPreferences
import app.auth.SessionManager
import app.bluetooth.BluetoothController
import com.zenretro.api.RingFourApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.gotev.sipservice.SipAccountData
import net.gotev.sipservice.SipServiceCommand

class SipManager @Inject constructor(
    val application: Application,
    val sharedPreferences: SharedPreferences,
    val tokenManager: SessionManager,
    val ringFourApi: RingFourApi,
    val bluetoothController: BluetoothController
) {
    /**
     * This account data supplies the idUri used when DTMF is sent during a call.
     */
    val sipAccount2: SipAccountData = SipAccountData()

    // the sip call ID is saved here in order to perform actions during an ongoing call.
    // It is -1 while there is no call.
    var callId = -1

    val context: Application get() = application
    val preferences: SharedPreferences get() = sharedPreferences
    val api: RingFourApi get() = ringFourApi

    /** The SIP account that sign-in fills and hands to the service; calls and events name it by idUri. */
    val accountData: SipAccountData get() = sipAccount2
    val sipAccount: SipAccountData get() = accountData

    /** Work of the current call; the call screen clears it when it closes. */
    val subscriptions = CompositeDisposable()

    fun makeCall(callee: String?, from: String) {
        SipServiceCommand.makeCall(application, sipAccount.idUri, callee ?: "")
    }

    fun acceptIncomingCall() {
        SipServiceCommand.acceptIncomingCall(application, sipAccount.idUri, callId)
    }

    fun hangUpAll() {
        SipServiceCommand.hangUpActiveCalls(application, sipAccount.idUri)
    }

    /** Records the current call into [path] (the uuid names the recording). */
    fun recordCall(uuid: String, path: String?, tono: Boolean) {
        SipServiceCommand.startRecording(application, sipAccount.idUri, callId, path ?: uuid)
    }

    /**
     * The callId reset and the local stop happen at once. Unregistering from the server only
     * follows once a valid token is obtained. Errors from both streams are swallowed, so a failed
     * unregister goes unnoticed.
     */
    fun stopSession() {
        SipServiceCommand.stop(application)
        callId = -1
        tokenManager.getValidToken()
            .doOnSuccess {
                ringFourApi.unregisterSip(it!!.accessToken)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { },
                        {}
                    )
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { },
                {}
            )
    }

    companion object
}
