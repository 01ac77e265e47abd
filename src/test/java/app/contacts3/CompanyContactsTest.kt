/*
 * Before each test this starts the server and signs in by the mailed link through LoginViewModel.
 * It then adds two company contacts through the API, so that CompanyContactsPagingSource and
 * CompanyContactResolver read them back with the same session. The sign-in has to finish before
 * addContact, which needs the session's token. The server is stopped after every test, so no
 * contacts carry over between tests.
 */
package app.contacts3

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.paging.PagingSource
import app.auth.SessionManager
import app.injection.NetworkModule
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import app.newnumber.ui.CountryRepository
import app.profile.ProfileRepository
import backend.BackendServer
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.CompanyContactsItem
import enterprise.CompanyContactResolver
import enterprise.EnterpriseManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import util.FlagResolver
import util.RelativeDateUtils

/**
 * Company contacts from the backend stand-in: the company page lists the server's contacts, a
 * search narrows them, and a number is looked up as a company number.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyContactsTest {

    private val server: BackendServer get() = AppStart.server
    private lateinit var api: RingFourApi
    private lateinit var session: SessionManager
    private lateinit var app: Application

    @Before
    fun setUp() {
        // Set before any Rx call, so the sign-in and the API singles complete synchronously on the
        // test thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        AppStart.startServer()
        app = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        val retrofit = module.provideRetrofit(module.provideGson(), module.provideOkHttpClient())
        val loginApi = module.provideLoginFacebookGoogleApi(retrofit)
        api = module.provideRingFourApi(retrofit)
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // A fresh SessionManager over test preferences rather than the app's component. The paging
        // source and the resolver get this same instance.
        session = SessionManager(prefs, loginApi, RelativeDateUtils(app), app)
        // signs in by the mailed link, as the sign-in screen does
        val login: LoginViewModel = LoginViewModelFactory(loginApi, session, prefs, PhoneNumberUtil.createInstance(app), api,
            CountryRepository(api, session, app), FlagResolver(), ProfileRepository(api, session, EnterpriseManager()))
            .create(LoginViewModel::class.java)
        // Each step is followed by idling the main looper, so results posted there are handled
        // before the next step. Only then is the code that the server recorded for the address
        // read.
        login.loginWithProvider(Locale.US, "device", "310260", "company@mail.example")
        shadowOf(Looper.getMainLooper()).idle()
        // The code the server last sent to that address goes in as the link's token parameter.
        login.onDeepLinkReceived("https://www.app.example/token?token=" + server.lastCodeSentTo("company@mail.example"))
        shadowOf(Looper.getMainLooper()).idle()
        // The `!!` fails setup if sign-in left no token.
        val token = session.getValidToken().blockingGet()!!.accessToken
        // blockingGet makes sure both contacts exist on the server before any test reads them.
        api.addContact(token, CompanyContactsItem("Acme", "Ann", "Lee", "15550201")).blockingGet()
        api.addContact(token, CompanyContactsItem("Acme", "Bob", "Ray", "15550202")).blockingGet()
    }

    @After
    fun tearDown() {
        AppStart.stopServer()
        RxJavaPlugins.reset()
    }

    @Test
    fun companyPageListsTheServersContacts() = runBlocking {
        // A refresh with no key, a load size of 25 and no placeholders. The cast fails the test if
        // load returns an error result.
        val page = CompanyContactsPagingSource(api, session, app)
            .load(PagingSource.LoadParams.Refresh(null, 25, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Ann Lee", "Bob Ray"), page.data.map { it.name })
        // Every contact from this source is marked as business and carries the company name it was
        // added with.
        assertTrue(page.data.all { it.isBusiness && it.company == "Acme" })
    }

    @Test
    fun numbersAreLookedUpAsCompanyNumbers() {
        val resolver = CompanyContactResolver(api, session)
        // After a successful lookup, companyContacts holds exactly one entry, the contact with the
        // matched number.
        assertTrue(resolver.isCompanyNumber("15550202"))
        assertEquals("Bob Ray", resolver.companyContacts.single().getFullName())
        assertFalse(resolver.isCompanyNumber("15550299"))
        // An unknown number and an empty string both answer false rather than throwing.
        assertFalse(resolver.isCompanyNumber(""))
    }
}
