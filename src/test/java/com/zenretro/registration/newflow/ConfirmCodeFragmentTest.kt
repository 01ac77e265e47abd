package com.zenretro.registration.newflow

import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.zenretro.app.R
import com.zenretro.registration.RegistrationActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import start.AppStart
import state.ConfirmCodeCommand

/** The confirm-code step takes the code of the SMS that the SMS retriever hands to its receiver. */
@RunWith(RobolectricTestRunner::class)
class ConfirmCodeFragmentTest {

    @Test
    fun theRetrievedSmsCodeFillsTheCodeField() {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        AppStart.runMainLooper(300)
        // the step that the server's answer to "send the code" posts
        activity.viewModel.stepLiveData.value = ConfirmCodeCommand("+12125550100")
        AppStart.runMainLooper(500)
        val step = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!
            .childFragmentManager.fragments.single() as ConfirmCodeFragment
        // Play services can't run here: the retriever fails to start, the step shows why and
        // registers no receiver
        assertFalse(step.receiverRegistered)
        assertEquals(1, ShadowToast.shownToastCount())
        // the broadcast that the retriever sends to the step's receiver
        step.otpReceiver.onReceive(RuntimeEnvironment.getApplication(), Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your verification code 123-456"))
        assertEquals("123-456", step.binding.codeInput.text.toString())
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
