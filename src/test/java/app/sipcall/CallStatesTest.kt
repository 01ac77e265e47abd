/*
 * Drives the SIP service in-process and follows IncomingCallViewModel's status LiveData through a
 * call's states. Setup registers an account on the application's SipManager and builds the view
 * model from the application's component. Each step sends a service command or call and then
 * drains the main looper, so the reported state reaches the LiveData before it is read.
 */
package app.sipcall

import android.os.Looper
import com.zenretro.RingApplication
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.gotev.sipservice.SipService
import net.gotev.sipservice.SipServiceCommand
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The incoming-call view model follows the states that the SIP service's receiver reports:
 * ringing, connected once answered, disconnected at hang-up or when the call is declined.
 */
@RunWith(RobolectricTestRunner::class)
class CallStatesTest {
    private lateinit var app: RingApplication
    private lateinit var viewModel: IncomingCallViewModel

    @Before
    fun setUp() {
        // The runner must build the app's RingApplication, because the SIP manager, the component
        // and the Bluetooth controller all come from it.
        app = RuntimeEnvironment.getApplication() as RingApplication
        val sip = app.sipManager
        // The account needs a host and a username before it can be set on the service.
        sip.accountData.setHost("127.0.0.1").setUsername("15550001")
        SipServiceCommand.setAccount(app, sip.sipAccount)
        viewModel = IncomingCallViewModelFactory(sip, PhoneNumberUtil.createInstance(app),
            app.component.identityRepository.get(), app.component.contactsRepository.get(), app.bluetoothController)
            .create(IncomingCallViewModel::class.java)
        // The view model is bound to the same two numbers used by the incoming call below.
        viewModel.bindSources("+15550002", "+15550001")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anAnsweredCallRingsConnectsAndEndsAtHangUp() {
        // The call comes in on the account's id URI, and its id is kept to compare with the one
        // SipManager records.
        val callId = SipService.incomingCall(app, app.sipManager.sipAccount.idUri, "+15550002")
        idle()
        assertEquals(Call.CallState.RINGING, viewModel.statusLiveData.value)
        // SipManager must hold the same call id that the service assigned.
        assertEquals(callId, app.sipManager.callId)

        app.sipManager.acceptIncomingCall()
        idle()
        assertEquals(Call.CallState.CONNECTED, viewModel.statusLiveData.value)

        // Hanging up all calls ends this one, and its state becomes DISCONNECTED.
        app.sipManager.hangUpAll()
        idle()
        assertEquals(Call.CallState.DISCONNECTED, viewModel.statusLiveData.value)
    }

    @Test
    fun aDeclinedCallEndsWithoutConnecting() {
        val callId = SipService.incomingCall(app, app.sipManager.sipAccount.idUri, "+15550002")
        idle()
        // Declining through a service command, with the same account and call id, ends the call
        // without passing through CONNECTED.
        SipServiceCommand.declineIncomingCall(app, app.sipManager.sipAccount.idUri, callId)
        idle()
        assertEquals(Call.CallState.DISCONNECTED, viewModel.statusLiveData.value)
    }
}
