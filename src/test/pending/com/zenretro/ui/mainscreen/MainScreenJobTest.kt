package com.zenretro.ui.mainscreen

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.injection.NetworkModule
import app.chat.timeline.RecordType
import app.message.store.MessageDb
import backend.BackendServer
import chat.ChatDeleteClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenretro.RingApplication
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.app.R
import com.zenretro.call.CallActivityMain
import com.zenretro.customelements.DialpadCustomView
import com.zenretro.selectidentity.SelectIdentityActivity
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The main screen's jobs (issue 21) against the backend stand-in, the user signed in and holding
 * two numbers there, one labelled: the dial pad, the conversations list, the numbers list and the
 * choice of the number to act from.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobTest {

    private lateinit var app: RingApplication
    private lateinit var token: JwtTokenEntity
    private lateinit var numbers: List<String>
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        app = RuntimeEnvironment.getApplication() as RingApplication
        val email = "main${System.nanoTime()}@mail.example"
        call("POST", "apiv3/auth/email/mobile", """{"email":"$email"}""", null)
        val signIn = call("GET", "apiv3/auth/profile", null, server.lastCodeSentTo(email))
        token = Gson().fromJson(signIn.get("authToken"), JwtTokenEntity::class.java)
        app.component.sessionManager.get().saveToken(token)
        call("POST", "apiv3/onboarding/number/pick?countrycode=us&areacode=212")
        call("POST", "apiv3/onboarding/number/pick?countrycode=us&areacode=415")
        numbers = call("GET", "apiv3/number/android").getAsJsonArray("numbers").map { it.asJsonObject["number"].asString }
        call("PUT", "apiv3/number?num=${numbers[0]}&label=Work")
    }

    companion object {
        lateinit var server: BackendServer

        /** Before the application's graph is built, so its base URL is the stand-in's (as AppStart). */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer().start(0)
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
            server.stop()
        }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun call(method: String, path: String, json: String? = null, auth: String? = token.accessToken): JsonObject {
        val body = json?.toRequestBody("application/json".toMediaType())
            ?: if (method == "GET") null else ByteArray(0).toRequestBody(null)
        val request = Request.Builder().url(server.baseUrl() + path).method(method, body)
        auth?.let { request.header("Authorization", it) }
        val text = http.newCall(request.build()).execute().use { it.body!!.string() }
        return runCatching { Gson().fromJson(text, JsonObject::class.java) }.getOrNull() ?: JsonObject()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun mainScreen(tab: Int): BaseScreenActivity {
        val activity = Robolectric.buildActivity(BaseScreenActivity::class.java).setup().get()
        idle()
        activity.findViewById<BottomNavigationView>(R.id.bvNavigationToolBar).selectedItemId = tab
        idle()
        return activity
    }

    private inline fun <reified T : View> View.all(): List<T> =
        if (this is T) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all<T>() } }.orEmpty()

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theDialPadTakesDigitsDeletesOneAndCalls() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = mainScreen(R.id.navigation_dialpad)
        val dialpad = activity.findViewById<DialpadCustomView>(R.id.dialPad)
        "4155550123".forEach { digit -> dialpad.findViewWithTag<View>(digit.toString()).performClick() }
        dialpad.all<ImageButton>().first().performClick()
        assertEquals("415555012", dialpad.number.filter { it.isDigit() })

        activity.findViewById<View>(R.id.callButton).performClick()
        idle()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(CallActivityMain::class.java.name, call.component!!.className)
        assertEquals("415555012", call.getStringExtra("to")!!.filter { it.isDigit() })
        assertEquals(numbers[0], call.getStringExtra("from"))
    }

    @Test
    fun tooFewCreditsOfferMoreInsteadOfCalling() {
        // A bought number takes the account's 10 credits; under 5 no call starts.
        call("POST", "apiv3/number?countrycode=us&areacode=312")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = mainScreen(R.id.navigation_dialpad)
        val dialpad = activity.findViewById<DialpadCustomView>(R.id.dialPad)
        "4155550123".forEach { digit -> dialpad.findViewWithTag<View>(digit.toString()).performClick() }
        activity.findViewById<View>(R.id.callButton).performClick()
        idle()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val dialPad = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
        assertTrue(dialPad.childFragmentManager.findFragmentByTag("ADD_DAYS_DIALOG") != null)
    }

    @Test
    fun theConversationsListShowsSearchesAndDeletes() {
        val now = System.currentTimeMillis()
        app.component.callLogDatabase.get().messagesDao().insertAllMessages(listOf(
            MessageDb(uuid = "a", fromNumber = "12125550111", toNumber = numbers[0], message = "hello", startTime = now - 60_000,
                type = RecordType.TEXT_MESSAGE.ordinal, isIncoming = true, country = "us", label = ""),
            MessageDb(uuid = "b", fromNumber = numbers[0], toNumber = "13055550222", message = "later", startTime = now,
                type = RecordType.TEXT_MESSAGE.ordinal, isIncoming = false, country = "us", label = "")
        ))
        val activity = mainScreen(R.id.navigation_conversation)
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first { it is ChatFragment } as ChatFragment
        val list = activity.findViewById<RecyclerView>(R.id.timeLineView)
        // One section for the number; opened, its conversations come newest first.
        rows(list).first().performClick()
        val texts = rows(list).map { row -> row.all<TextView>().joinToString("|") { it.text.toString() } }
        assertEquals(3, texts.size)
        assertTrue(texts[1].contains("later"))
        assertTrue(texts[2].contains("hello"))

        activity.findViewById<EditText>(R.id.searchMessages).setText("0111")
        Thread.sleep(400)
        idle()
        rows(list).first().performClick()
        assertEquals(2, rows(list).size)

        activity.findViewById<EditText>(R.id.searchMessages).setText("")
        Thread.sleep(400)
        idle()
        ChatDeleteClickListener(fragment).onClick(2)
        idle()
        val left = app.component.callLogDatabase.get().messagesDao().getLatestMessages().blockingFirst()
        assertEquals(listOf("b"), left.map { it.uuid })
    }

    @Test
    fun theNumbersListShowsBothWithLabelAndExpiryAndCopies() {
        val activity = mainScreen(R.id.navigation_numbers)
        val rows = rows(activity.findViewById(R.id.identitiesList))
        assertEquals(2, rows.size)
        assertEquals("Work", rows[0].findViewById<TextView>(R.id.identityLabelText).text.toString())
        assertTrue(rows.all { it.findViewById<TextView>(R.id.identityExpiry).text.isNotEmpty() })

        rows[1].performLongClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(numbers[1], clipboard.primaryClip!!.getItemAt(0).text.toString().filter { it.isDigit() })
    }

    @Test
    fun selectIdentityPicksTheNumberToActFrom() {
        val activity = Robolectric.buildActivity(SelectIdentityActivity::class.java).setup().get()
        idle()
        rows(activity.findViewById(R.id.identitiesList))[1].performClick()
        val saved = app.component.sharedPreferences.get().getString("primary_number", "")
        assertEquals(numbers[1], Gson().fromJson(saved, Identity::class.java).number)
        assertTrue(activity.isFinishing)
    }
}
