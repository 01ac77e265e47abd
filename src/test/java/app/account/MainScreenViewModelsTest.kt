/*
 * Signs a user in through the app, picks two numbers for that account on the server, then builds a
 * ChatViewModel by hand from the app's NetworkModule and an in-memory call-log database, so
 * conversation filtering and grouping run on messages made in the test. The order in setUp
 * matters. `session` must be assigned before the first `call`, because the default auth argument
 * of `call` reads a token from it. Both numbers must be picked before fetchIdentities, so that
 * `numbers` holds two entries. The server is started once for the whole class and shared by every
 * test.
 */
package app.account

import android.content.Context
import androidx.room.Room
import app.api.ApiSession
import app.auth.SessionManager
import app.contacts3.ContactsQuery
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.injection.NetworkModule
import app.message.store.MessageDb
import app.messages.MessageRepository
import app.profile.ProfileRepository
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenretro.RingApplication
import com.zenretro.database.CallLogDatabase
import enterprise.CompanyContactResolver
import enterprise.EnterpriseManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppStart
import util.RelativeDateUtils

/**
 * The rules under the main screen's lists, against the backend stand-in: the conversations list
 * keeps only the user's own numbers' messages and makes one section per label and number.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenViewModelsTest {

    /**
     * A getter, so each use reads whatever AppStart.server holds at that moment rather than a
     * value captured when the test instance was built.
     */
    private val server: BackendServer get() = AppStart.server
    private lateinit var session: SessionManager
    private lateinit var identities: IdentityRepository
    private lateinit var profile: ProfileRepository
    private lateinit var numbers: List<String>
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val http = OkHttpClient()
    private val module = NetworkModule()

    @Before
    fun setUp() {
        AppStart.signInThroughApp("lists@mail.example")
        // Rx io work then runs on the calling thread, so repository calls and blockingGet finish
        // inside the test. tearDown resets it, so later tests get the default schedulers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val retrofit = module.provideRetrofit(module.provideGson(), module.provideOkHttpClient())
        val api = module.provideRingFourApi(retrofit)
        // Taken from the app's own component rather than built here, so requests use the token
        // that the app's session holds after signInThroughApp.
        session = (app as RingApplication).component.sessionManager.get()
        // Two picks in different area codes give the account the two numbers that the test reads
        // as numbers[0] and numbers[1].
        call("POST", "apiv3/onboarding/number/pick?countrycode=us&areacode=212")
        call("POST", "apiv3/onboarding/number/pick?countrycode=us&areacode=415")
        identities = IdentityRepository(api, session, RelativeDateUtils(app))
        // The `!!` makes setup fail at once if any identity comes back without a number.
        numbers = identities.fetchIdentities().blockingGet().map { it.number!! }
        profile = ProfileRepository(api, session, EnterpriseManager())
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    companion object {
        // the app reads its base URL when RingApplication starts, before @Before runs
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }

    /**
     * Sends a raw OkHttp request outside Retrofit. The auth default is evaluated on each call, not
     * once. Passing null sends no Authorization header.
     */
    private fun call(method: String, path: String, json: String? = null,
                     auth: String? = session.getValidToken().blockingGet()!!.accessToken): JsonObject {
        // OkHttp refuses a body on GET and requires one on methods such as POST and PUT. A request
        // without JSON therefore gets no body for GET and an empty, untyped body for every other
        // method.
        val body = json?.toRequestBody("application/json".toMediaType())
            ?: if (method == "GET") null else ByteArray(0).toRequestBody(null)
        val request = Request.Builder().url(server.baseUrl() + path).method(method, body)
        auth?.let { request.header("Authorization", it) }
        // `use` closes the response after the body is read. A response with no body fails here
        // through the `!!`.
        val text = http.newCall(request.build()).execute().use { it.body!!.string() }
        // Text that does not parse as a JSON object, an empty body included, yields an empty
        // JsonObject instead of an exception.
        return runCatching { Gson().fromJson(text, JsonObject::class.java) }.getOrNull() ?: JsonObject()
    }

    /**
     * Each call builds a fresh graph: a new Retrofit and a new in-memory database. Main-thread
     * queries are allowed because the test runs on the main thread. It shares `session`,
     * `identities` and `profile` from setUp.
     */
    private fun chatViewModel(): ChatViewModel {
        val retrofit = module.provideRetrofit(module.provideGson(), module.provideOkHttpClient())
        val api = module.provideRingFourApi(retrofit)
        val db = Room.inMemoryDatabaseBuilder(app, CallLogDatabase::class.java).allowMainThreadQueries().build()
        val phones = PhoneNumberUtil.createInstance(app)
        val enterprise = EnterpriseManager()
        val company = CompanyContactResolver(api, session)
        val contacts = ContactsQuery(app.contentResolver, app, phones)
        val messages = MessageRepository(db, api, session, RelativeDateUtils(app), identities, profile, prefs, app,
            contacts, enterprise, company)
        return ChatViewModel(db, phones, ContactsRepository(contacts, session, api, app, enterprise, company), messages,
            identities, profile, ApiSession(api, session), enterprise, RelativeDateUtils(app), company)
    }

    /**
     * The sender and start time are fixed. The uuid is also the message text, so results are told
     * apart by uuid alone.
     */
    private fun incoming(uuid: String, to: String, label: String) = MessageDb(uuid = uuid, fromNumber = "13055550100",
        toNumber = to, message = uuid, startTime = 1000L, type = 4, isIncoming = true, country = "us", label = label)

    @Test
    fun conversationsAreTheUsersOwnNumbersOneSectionPerLabelAndNumber() {
        val viewModel = chatViewModel()
        // Three messages go to the user's numbers and one goes to a number outside `numbers`;
        // prepareCallItems drops that one.
        val items = viewModel.prepareCallItems(listOf(
            incoming("mine", numbers[0], ""),
            incoming("labelled", numbers[0], "work"),
            incoming("other", numbers[1], ""),
            incoming("stranger", "19995550000", "")
        ))
        assertEquals(setOf("mine", "labelled", "other"), items.map { it.callRecord.uuid }.toSet())

        // The three kept messages differ by label or number: (numbers[0], ""), (numbers[0],
        // "work") and (numbers[1], ""). That gives three sections of one message each, and each
        // reports two items once expanded.
        val sections = viewModel.groupMessages(items)
        assertEquals(3, sections.size)
        sections.forEach { section ->
            section.onToggleExpanded()
            assertEquals(2, section.getItemCount())
        }
    }
}
