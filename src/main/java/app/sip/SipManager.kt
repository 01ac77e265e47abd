package app.sip

import android.app.Application
import android.content.SharedPreferences
import app.auth.SessionManager
import app.bluetooth.BluetoothController
import com.zenretro.api.RingFourApi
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
                ringFourApi.unRegisterSip(sharedPreferences = sharedPreferences, ringToken = it)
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
