package start

import com.zenretro.RingApplication
import com.zenretro.api.data.RegistrationData
import com.zenretro.api.data.SendCode
import com.zenretro.api.data.UserInfo
import com.zenretro.api.data.VerifyCode
import com.zenretro.registration.RegistrationActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start (AppStart): from the manifest's launcher to the first sign-in step, and, with a
 * session that an earlier sign-in saved, past sign-in to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theLauncherShowsTheSignInScreen() {
        val activity = AppStart.launch()
        assertTrue(RuntimeEnvironment.getApplication() is RingApplication)
        assertEquals(RegistrationActivity::class.java, activity.javaClass)
        assertFalse(activity.isFinishing)
        // describe quotes the text or hint of each shown TextView, so any quote mark means some
        // shown view carries text.
        assertTrue(AppStart.describe(activity).any { it.contains('"') })
    }

    @Test
    fun aSavedSessionGoesPastSignIn() {
        val app = RuntimeEnvironment.getApplication() as RingApplication
        val api = app.component.loginFacebookGoogleApi.get()
        // the earlier sign-in: e-mail code, then the onboarding steps up to the trial
        val email = "ann@example.org"
        api.signInWithMail("idfa", "en", RegistrationData("device", "us", email = email)).blockingGet()
        val token = api.verifyDeepLink(AppStart.server.lastCodeSentTo(email)).blockingGet().body()!!.authToken
        // The calls below take the bearer string, so the token gets the scheme prefix.
        val bearer = "Bearer " + token.accessToken
        api.userInfo(bearer, UserInfo("Ann", "Lee")).blockingGet()
        val number = api.newNumber(bearer).blockingGet().body()!!.number
        api.confirmNumber(bearer, SendCode(number)).blockingGet()
        api.sendCode(bearer, SendCode(number)).blockingGet()
        assertEquals("TRIAL", api.verifyCode(bearer, VerifyCode(number, AppStart.server.lastCodeSentTo(number))).blockingGet().body()!!.step)
        AppStart.signInThroughApp(email)

        assertEquals(BaseScreenActivity::class.java, AppStart.launch().javaClass)
    }

    companion object {
        /**
         * AppStart's startServer also sets the base-URL property, so it has to run before any test
         * makes network calls.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }
}
