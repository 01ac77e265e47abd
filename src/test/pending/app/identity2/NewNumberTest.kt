package app.identity2

import android.app.Application
import android.content.Context
import android.os.Looper
import app.auth.SessionManager
import app.identity.repository.IdentityRepository
import app.injection.NetworkModule
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import app.newnumber.ui.CountryRepository
import app.profile.ProfileRepository
import backend.BackendServer
import enterprise.EnterpriseManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.SingleSource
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
import state.ErrorResult
import state.NumberGenerated
import util.FlagResolver
import util.RelativeDateUtils

/**
 * Getting a new number against the backend stand-in, through the same chain as the generate
 * button (GenerateNumberClickListener): the chosen country and area go to the server, which gives
 * a number of that area, or refuses it when the credits do not cover it.
 */
@RunWith(RobolectricTestRunner::class)
class NewNumberTest {

    private lateinit var server: BackendServer
    private lateinit var viewModel: NumberViewModel

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = BackendServer().start(0)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
        val app: Application = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        val retrofit = module.provideRetrofit(module.provideGson(), module.provideOkHttpClient())
        val loginApi = module.provideLoginFacebookGoogleApi(retrofit)
        val api = module.provideRingFourApi(retrofit)
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        val session = SessionManager(prefs, loginApi, RelativeDateUtils(app), app)
        val profiles = ProfileRepository(api, session, EnterpriseManager())
        val countries = CountryRepository(api, session, app)
        val login: LoginViewModel = LoginViewModelFactory(loginApi, session, prefs, PhoneNumberUtil.createInstance(app), api,
            countries, FlagResolver(), profiles).create(LoginViewModel::class.java)
        login.loginWithProvider(Locale.US, "device", "310260", "number@mail.example")
        idle()
        login.onDeepLinkReceived("https://www.app.example/token?token=" + server.lastCodeSentTo("number@mail.example"))
        idle()
        viewModel = NumberViewModelFactory(prefs, api, session, IdentityRepository(api, session, RelativeDateUtils(app)),
            profiles, countries).create(NumberViewModel::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The generate button's request, as GenerateNumberClickListener chains it. */
    private fun generate(country: String, area: String): Any? {
        viewModel.sharedPreferences.edit().putString("country", country).putString("area_code", area).apply()
        viewModel.loadCountrySettings("Random")
        viewModel.tokenManager.getValidToken()
            .flatMap { NumberResponseHandler(viewModel, 3)(it) as SingleSource<*> }
            .subscribe({ NumberResponseHandler(viewModel, 0)(it) }, { NumberResponseHandler(viewModel, 1)(it) })
        idle()
        return viewModel.errorEvent.value
    }

    @Test
    fun theServerGivesANumberOfTheChosenArea() {
        val result = generate("US", "212")
        assertTrue(result is NumberGenerated)
        assertTrue((result as NumberGenerated).details.identity!!.number!!.startsWith("+1212"))
        assertTrue(viewModel.sharedPreferences.getBoolean("should_show_subscribe", false))
    }

    @Test
    fun withNoAreaChosenTheServerPicksOneOfTheCountry() {
        val result = generate("CA", "random") as NumberGenerated
        assertTrue(result.details.identity!!.number!!.startsWith("+1416"))
    }

    @Test
    fun aNumberTheCreditsDoNotCoverIsRefused() {
        while (generate("US", "212") is NumberGenerated) Unit
        assertEquals(ErrorResult.NoCredit, viewModel.errorEvent.value)
    }
}
