/*
 * Builds LoginViewModel through its factory from the app's NetworkModule and a fresh
 * SessionManager, then drives it through the e-mail sign-in and the SMS number check. After each
 * action it reads stepLiveData once the main looper has been idled. The server is started and
 * stopped for every test, and every code comes from the server's record of what it sent. signIn
 * must run before sendCode, because sending a code needs the session's token.
 */
package app.login

import android.app.Application
import android.content.Context
import android.os.Looper
import app.auth.SessionManager
import app.injection.NetworkModule
import app.newnumber.ui.CountryRepository
import app.profile.ProfileRepository
import backend.BackendServer
import com.zenretro.api.data.SendCode
import com.zenretro.app.R
import enterprise.EnterpriseManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import state.CheckMailCommand
import state.LoadingCommand
import state.PersonalInfoCommand
import state.ResourceMessageState
import util.FlagResolver
import util.RelativeDateUtils

/**
 * The sign-in view model against the backend stand-in, joined as the app's graph joins it: the
 * e-mail sign-in and its link, then the SMS code check with a good, a wrong and an empty code.
 */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    /**
     * A getter, so each use reads the server that AppStart holds at that moment.
     */
    private val server: BackendServer get() = AppStart.server
    private lateinit var viewModel: LoginViewModel

    @Before
    fun setUp() {
        // Set before the view model makes any call, so its Rx work finishes synchronously on the
        // test thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        AppStart.startServer()
        val app = RuntimeEnvironment.getApplication() as Application
        val module = NetworkModule()
        val retrofit = module.provideRetrofit(module.provideGson(), module.provideOkHttpClient())
        val loginApi = module.provideLoginFacebookGoogleApi(retrofit)
        val api = module.provideRingFourApi(retrofit)
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // The view model's tokenManager is used later to read this session's token.
        val session = SessionManager(prefs, loginApi, RelativeDateUtils(app), app)
        viewModel = LoginViewModelFactory(loginApi, session, prefs, PhoneNumberUtil.createInstance(app), api,
            CountryRepository(api, session, app), FlagResolver(), ProfileRepository(api, session, EnterpriseManager()))
            .create(LoginViewModel::class.java)
    }

    @After
    fun tearDown() {
        AppStart.stopServer()
        RxJavaPlugins.reset()
    }

    /**
     * Idling the main looper lets posted LiveData updates land first. Only the latest value is
     * seen, because earlier steps are overwritten.
     */
    private fun step(): Any? {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.stepLiveData.value
    }

    /** Signs in with the mailed link; a new account's first step is "tell about you". */
    private fun signIn(email: String) {
        viewModel.loginWithProvider(Locale.US, "device", "310260", email)
        assertEquals(CheckMailCommand(email), step())
        viewModel.onDeepLinkReceived("https://www.app.example/token?token=" + server.lastCodeSentTo(email))
        // The copy sets progress to 0 before comparing, so the test checks only the step's type
        // and ignores its progress value.
        assertEquals(PersonalInfoCommand(0), (step() as? PersonalInfoCommand)?.copy(progress = 0))
    }

    private fun sendCode(number: String): String {
        // Sends the code with the view model's own session and API, outside its flow. The `!!`
        // fails the test if there is no token.
        viewModel.tokenManager.getValidToken()
            .flatMap { viewModel.loginApi.sendCode(it!!.accessToken, SendCode(number)) }
            .blockingGet()
        return server.lastCodeSentTo(number)
    }

    @Test
    fun aGoodCodeEndsTheOnboarding() {
        signIn("good@mail.example")
        val code = sendCode("+15550100")
        viewModel.verifyNewNumber("+15550100", code)
        assertTrue(step() is LoadingCommand)
        assertEquals("Success", viewModel.textLiveData.value)
    }

    @Test
    fun aWrongOrEmptyCodeShowsTheErrorAndStays() {
        signIn("wrong@mail.example")
        val code = sendCode("+15550101")
        // Sends a code that surely differs from the real one: 111111 if the real code is 000000,
        // and 000000 otherwise.
        viewModel.verifyNewNumber("+15550101", if (code == "000000") "111111" else "000000")
        assertEquals(ResourceMessageState(R.string.error_message), step())
        // An empty code gives the same error state as a wrong one.
        viewModel.verifyNewNumber("+15550101", "")
        assertEquals(ResourceMessageState(R.string.error_message), step())
        // After the failures the text stays empty, unlike the "Success" that a good code leaves.
        assertEquals("", viewModel.textLiveData.value)
    }
}
