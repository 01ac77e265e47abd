package com.zenretro.registration.newflow

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.zenretro.RingApplication
import com.zenretro.api.data.UserInfo
import com.zenretro.app.R
import com.zenretro.registration.RegistrationActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStart

/**
 * The phone check of a signed-in user: Send SMS has the backend stand-in send its code; the SMS
 * that the SMS retriever hands to the confirm-code step's receiver fills the code field, and Verify
 * goes on to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmCodeFragmentTest {

    @Test
    fun theServersSmsFillsTheCodeFieldAndVerifyOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication() as RingApplication
        // on the server the user is named and has taken a number; then signs in with the app
        val email = "code${System.nanoTime()}@mail.example"
        val bearer = "Bearer " + AppStart.signIn(email).accessToken
        app.component.loginFacebookGoogleApi.get().userInfo(bearer, UserInfo("Ada", "Lane")).blockingGet()
        app.component.loginFacebookGoogleApi.get().confirmPickup(bearer, "us", "212").blockingGet()
        AppStart.signInThroughApp(email)
        // the app opened again goes on from the server's step: the phone check
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        // Lets the app's start requests answer so the phone step is on screen before its input is
        // looked up.
        AppStart.runMainLooper(800)
        activity.findViewById<EditText>(R.id.phone_input).setText("+15550100177")
        activity.findViewById<View>(R.id.send_sms).performClick()
        AppStart.runMainLooper(1500)
        // single() fails if the container holds more than one child fragment, so the confirm-code
        // step must be the only one shown.
        val step = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
            .childFragmentManager.fragments.single() as ConfirmCodeFragment
        // Play services can't run here: the retriever fails to start, the step shows why and
        // registers no receiver
        assertFalse(step.receiverRegistered)
        // The one toast is the retriever's failure reason.
        assertEquals(1, ShadowToast.shownToastCount())
        // the broadcast that the retriever sends to the step's receiver, with the server's SMS
        val sms = AppStart.server.lastTextSentTo("+15550100177")!!
        // With no receiver registered, calling onReceive directly is the only way the SMS reaches
        // the step.
        step.otpReceiver.onReceive(app, Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms))
        val code = step.binding.codeInput.text.toString()
        // The message carries both strings so a failure shows what was parsed from what.
        assertTrue("$code from $sms", code.isNotEmpty() && sms.contains(code))
        step.binding.verifyButton.performClick()
        AppStart.runMainLooper(1500)
        // If nothing was started, the safe calls yield null and the comparison fails instead of
        // throwing.
        assertEquals(BaseScreenActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }
}
