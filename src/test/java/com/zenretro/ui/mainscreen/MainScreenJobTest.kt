package com.zenretro.ui.mainscreen

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.timeline.RecordType
import app.contacts.EditLabelDialog
import app.message.store.MessageDb
import chat.ChatCallClickListener
import chat.ChatDeleteClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenretro.RingApplication
import com.zenretro.api.data.RegistrationData
import com.zenretro.api.data.UserInfo
import com.zenretro.api.data.SendMessage
import com.zenretro.app.R
import com.zenretro.call.CallActivityMain
import com.zenretro.chat.ChatTimeline
import com.zenretro.customelements.DialpadCustomView
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.selectidentity.SelectIdentityActivity
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import com.zenretro.ui.mainscreen.fragments.DialPadFragment
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import net.gotev.sipservice.SipService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import start.AppStart

/**
 * The main screen's jobs against the backend stand-in, the user signed in and holding two numbers
 * there, one labelled: the dial pad (and its refusal under 5 credits) and the call it makes (keypad
 * DTMF, a voice note, the call's row in the conversations list), the conversations list, my
 * numbers with copy and label edit (and the server refusing a label), and the choice of the number
 * that the next call goes from.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobTest {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as RingApplication
    private lateinit var bearer: String
    private lateinit var numbers: List<String>

    @Before
    fun setUp() {
        // two numbers picked at onboarding, the first labelled, then the user signs in with the app
        val login = app.component.loginFacebookGoogleApi.get()
        // The server lives for the whole class, so every test needs an address no earlier test
        // used.
        val email = "main${System.nanoTime()}@example.org"
        login.signInWithMail("idfa", "en", RegistrationData("device", "us", email = email)).blockingGet()
        // The deep-link code the server recorded for this address; a missing body fails setup
        // here.
        val token = login.verifyDeepLink(AppStart.server.lastCodeSentTo(email)).blockingGet().body()!!.authToken
        bearer = "Bearer " + token.accessToken
        login.userInfo(bearer, UserInfo("Ada", "Lane")).blockingGet()
        login.confirmPickup(bearer, "us", "212").blockingGet()
        login.confirmPickup(bearer, "us", "415").blockingGet()
        val api = app.component.ringFourApi.get()
        numbers = api.getNumbers(bearer).blockingGet().body()!!.identities.map { it.number!! }
        // "Work" goes on whichever number the server lists first; the tests below expect that
        // number first in the app's lists too.
        api.updateLabel(bearer, numbers[0], "Work").blockingGet()
        AppStart.signInThroughApp(email)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }

    /** Runs the main looper until [done] holds, for the server's answers; at most 10 s. */
    private fun until(done: () -> Boolean) {
        // Wall-clock limit of 10 s in 50 ms looper steps; the last assert turns a timeout into a
        // failure instead of letting the test go on.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) AppStart.runMainLooper(50)
        assertTrue(done())
    }

    private fun idle() = AppStart.runMainLooper(300)

    private lateinit var screen: ActivityController<BaseScreenActivity>

    /**
     * The controller is kept in screen so tests can pause, resume or destroy it; each call
     * replaces the previous one.
     */
    private fun mainScreen(tab: Int): BaseScreenActivity {
        screen = Robolectric.buildActivity(BaseScreenActivity::class.java).setup()
        idle()
        screen.get().findViewById<BottomNavigationView>(R.id.bvNavigationToolBar).selectedItemId = tab
        idle()
        return screen.get()
    }

    /**
     * Depth-first in child order and including the view itself, so first() is the first match in
     * layout order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } }.orEmpty()

    /**
     * A RecyclerView has no child rows until measured and laid out; the 1000 × 4000 px box lets
     * the rows lay out. Only laid-out rows come back, not every adapter item.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theDialPadTakesDigitsDeletesOneAndCallsAndTheCallIsLogged() {
        // The call screen needs audio and Bluetooth permissions; without them no call starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // the profile first, so that the main screen's first sync keeps the account's key (see the conversations test)
        app.component.profileRepository.get().fetchProfile().blockingGet()
        val activity = mainScreen(R.id.navigation_dialpad)
        until { activity.findViewById<TextView>(R.id.identityText).text.toString() == "Work" &&
            !app.component.sharedPreferences.get().getString("api_key", "").isNullOrEmpty() }
        val dialpad = activity.findViewById<DialpadCustomView>(R.id.dialPad)
        "4155550123".forEach { digit -> dialpad.findViewWithTag<View>(digit.toString()).performClick() }
        // The first ImageButton in the pad is the delete key: ten digits less the last leave
        // "415555012".
        dialpad.all(ImageButton::class.java).first().performClick()
        // Only digits are compared, since the pad may format the number.
        assertEquals("415555012", dialpad.number.filter { it.isDigit() })
        // each bottom tab and the call button show a glyph
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bvNavigationToolBar).menu
        assertTrue((0 until tabs.size()).all { tabs.getItem(it).icon != null })
        assertNotNull(activity.findViewById<ImageView>(R.id.callButton).drawable)

        activity.findViewById<View>(R.id.callButton).performClick()
        idle()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(CallActivityMain::class.java.name, call.component!!.className)
        assertEquals("415555012", call.getStringExtra("to")!!.filter { it.isDigit() })
        assertEquals(numbers[0], call.getStringExtra("from"))

        // the far end answers after ringing and the timer runs; the keypad's keys reach the call as DTMF
        val callScreen = Robolectric.buildActivity(CallActivityMain::class.java, call).setup().get()
        // "00:01" shows the far end answered and one second of the call has run.
        until { callScreen.findViewById<TextView>(R.id.time).text.toString() == "00:01" }
        callScreen.findViewById<View>(R.id.keyboard).performClick()
        idle()
        val keypad = callScreen.findViewById<DialpadCustomView>(R.id.dialPad)
        // A nonzero height shows the keypad is laid out after the keyboard button.
        assertTrue(keypad.findViewWithTag<View>("5").height > 0)
        "25#".forEach { keypad.findViewWithTag<View>(it.toString()).performClick() }
        // single() also checks that exactly one call exists.
        assertEquals("25#", SipService.calls.single().dtmf.toString())
        // a voice note recorded in the call (record, stop), then hang up
        callScreen.findViewById<View>(R.id.record).apply { performClick(); performClick() }
        callScreen.findViewById<View>(R.id.callEndButton).performClick()
        idle()
        val main = shadowOf(callScreen).nextStartedActivity
        assertEquals(BaseScreenActivity::class.java.name, main.component!!.className)
        val chats = Robolectric.buildActivity(BaseScreenActivity::class.java, main).setup().get()
        val fragment = chats.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first { it is ChatFragment } as ChatFragment
        // the conversations list holds the call, as a call (the server kept its type); its conversation
        // holds the call once and the voice note, which shows
        until { fragment.viewModelChat.tempMessagesList.map { it.callRecord.type } == listOf(RecordType.OUTGOING_CALL.ordinal) }
        val dao = app.component.callLogDatabase.get().messagesDao()
        assertEquals(listOf(RecordType.OUTGOING_CALL.ordinal, RecordType.VOICE_RECORD.ordinal),
            dao.getMessagesByNumber("415555012", numbers[0], Long.MAX_VALUE).subscribeOn(Schedulers.io()).blockingGet().map { it.type }.sorted())
        val timeline = Robolectric.buildActivity(ChatTimeline::class.java, Intent(app, ChatTimeline::class.java)
            .putExtra("from", numbers[0]).putExtra("to", "415555012")).setup().get()
        until { (0 until timeline.messagesAdapter.itemCount).any { Math.abs(timeline.messagesAdapter.getItemViewType(it)) == 3 } }
    }

    @Test
    fun tooFewCreditsOfferMoreInsteadOfCalling() {
        // A bought number takes the account's 10 credits; under 5 no call starts.
        app.component.ringFourApi.get().generateNumber(bearer, "us", "312").blockingGet()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = mainScreen(R.id.navigation_dialpad)
        until { activity.findViewById<TextView>(R.id.identityText).text.toString() == "Work" }
        val dialpad = activity.findViewById<DialpadCustomView>(R.id.dialPad)
        "4155550123".forEach { digit -> dialpad.findViewWithTag<View>(digit.toString()).performClick() }
        activity.findViewById<View>(R.id.callButton).performClick()
        idle()
        // null means the call button started no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val dialPad = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first()
        assertTrue(dialPad.childFragmentManager.findFragmentByTag("ADD_DAYS_DIALOG") != null)
    }

    @Test
    fun theConversationsListShowsTheServersAndTheStoresNewestFirstBlocksSearchesAndDeletes() {
        // on the server: a text from the second number to the first (its outgoing and incoming sides)
        app.component.ringFourApi.get().sendTextMessages(bearer, SendMessage(numbers[1], numbers[0], "hi")).blockingGet()
        // the first sync after a sign-in only starts the account's message store: it keeps the
        // profile's api key, and the next start fetches. The profile is fetched first, because a
        // sync that starts while another fetch runs gets the empty cached profile and keeps no key.
        app.component.profileRepository.get().fetchProfile().blockingGet()
        mainScreen(R.id.navigation_conversation)
        until { !app.component.sharedPreferences.get().getString("api_key", "").isNullOrEmpty() }
        screen.pause().stop().destroy()
        // A fresh start on the same tab, now with the api key kept, fetches the server's messages.
        val activity = mainScreen(R.id.navigation_conversation)
        val list = activity.findViewById<RecyclerView>(R.id.timeLineView)
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first { it is ChatFragment } as ChatFragment
        // Two entries: the outgoing and incoming sides of the one text.
        until { fragment.viewModelChat.tempMessagesList.size == 2 }
        // both own numbers' sections, the labelled and the unlabelled one, keep the number with its
        // name decoded from the server's Base64 and its label as it is
        val kept = app.component.profileRepository.get().localIdentities
        until { kept.keys == numbers.toSet() }
        assertEquals(listOf("Work", null), numbers.map { kept[it]!!.label })
        assertEquals(listOf("Ada Lane", "Ada Lane"), numbers.map { kept[it]!!.contactName })
        // in the message store: a missed call after it and an older text, both to the first number
        val now = System.currentTimeMillis()
        val dao = app.component.callLogDatabase.get().messagesDao()
        // The insert runs on its own thread; join waits until the rows are written before polling
        // the list.
        thread { dao.insertAllMessages(listOf(
            MessageDb(uuid = "missed", fromNumber = "12125550111", toNumber = numbers[0], message = "", startTime = now + 60_000,
                type = RecordType.MISSED_CALL.ordinal, isIncoming = true, country = "us", label = "Work"),
            MessageDb(uuid = "old", fromNumber = numbers[0], toNumber = "13055550222", message = "earlier", startTime = now - 86_400_000,
                type = RecordType.TEXT_MESSAGE.ordinal, isIncoming = false, country = "us", label = "Work")
        )) }.join()
        // Four entries: the text's two sides, the missed call and the older text.
        until { fragment.viewModelChat.tempMessagesList.size == 4 }
        // one section per number, the first number's first; opened, its conversations come newest first
        until { rows(list).size == 2 }
        rows(list)[0].findViewById<View>(R.id.layoutHeader).performClick()
        val shown = rows(list).drop(1).take(3)
        // Only the last ten digits are compared, since the rows show formatted numbers. Order:
        // missed call (a minute ahead), the text (now), the older text (a day back).
        assertEquals(listOf("(212) 555-0111", numbers[1], "(305) 555-0222").map { it.filter(Char::isDigit).takeLast(10) },
            shown.map { it.findViewById<TextView>(R.id.navigation_numbers).text.filter(Char::isDigit).takeLast(10) })
        until { shown.map { it.findViewById<TextView>(R.id.missCounter).text.toString() } == listOf("1", "1", "") }

        // the swipe's block button blocks the missed caller on the server, and again unblocks it
        val api = app.component.ringFourApi.get()
        fun blocked() = api.getBlockedNumbers(bearer, numbers[0]).blockingGet().body()!!.blockedNumbers!!.map { it.number }
        // Position 1 is the first conversation under the open header, the missed caller; the same
        // click again undoes the block.
        ChatCallClickListener(fragment).onClick(1)
        until { blocked() == listOf("12125550111") && "12125550111" in fragment.viewModelChat.selectedNumbers }
        ChatCallClickListener(fragment).onClick(1)
        until { blocked().isEmpty() && "12125550111" !in fragment.viewModelChat.selectedNumbers }

        activity.findViewById<EditText>(R.id.searchMessages).setText("0111")
        // "0111" matches only the missed caller, leaving one section.
        until { fragment.adapter.groups.size == 1 }
        rows(list)[0].findViewById<View>(R.id.layoutHeader).performClick()
        // The header plus the one matching conversation.
        assertEquals(2, rows(list).size)

        ChatDeleteClickListener(fragment).onClick(1)
        // Deleting the missed call leaves three of the four entries.
        until { fragment.viewModelChat.tempMessagesList.map { it.callRecord.uuid }.size == 3 }
        assertTrue(fragment.viewModelChat.tempMessagesList.none { it.callRecord.uuid == "missed" })
    }

    @Test
    fun theNumbersListShowsBothWithLabelAndExpiryAndCopies() {
        val activity = mainScreen(R.id.navigation_numbers)
        val list = activity.findViewById<RecyclerView>(R.id.identitiesList)
        until { rows(list).size == 2 }
        val rows = rows(list)
        assertEquals("Work", rows[0].findViewById<TextView>(R.id.identityLabelText).text.toString())
        assertTrue(rows.all { it.findViewById<TextView>(R.id.identityExpiry).text.isNotEmpty() })

        // A long press copies the row's number to the clipboard.
        rows[1].performLongClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(numbers[1].filter { it.isDigit() }, clipboard.primaryClip!!.getItemAt(0).text.toString().filter { it.isDigit() })
    }

    @Test
    fun selectIdentityPicksTheNumberTheNextCallGoesFrom() {
        val main = mainScreen(R.id.navigation_dialpad)
        val dialPad = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as DialPadFragment
        until { dialPad.selectedIdentity?.number == numbers[0] }
        main.findViewById<View>(R.id.identityNumber).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SelectIdentityActivity::class.java.name, intent.component!!.className)
        // Paused as it would be behind the picker; resume lets the dial pad take up the choice.
        screen.pause()
        val select = Robolectric.buildActivity(SelectIdentityActivity::class.java, intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.identitiesList)
        until { rows(list).size == 2 }
        rows(list)[1].performClick()
        // Picking a number closes the picker.
        assertTrue(select.isFinishing)
        screen.resume()
        until { dialPad.selectedIdentity?.number == numbers[1] }
    }

    @Test
    fun editLabelSavesItThroughTheServerAndShowsTheServersRefusal() {
        val main = mainScreen(R.id.navigation_numbers)
        val list = main.findViewById<RecyclerView>(R.id.identitiesList)
        until { rows(list).size == 2 }
        rows(list)[1].performClick()
        screen.pause()
        val details = Robolectric.buildActivity(NumberDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun editLabel(text: String) {
            details.binding.editPhoneName.performClick()
            idle()
            val dialog = details.supportFragmentManager.findFragmentByTag("EDIT_DIALOG") as EditLabelDialog
            dialog.requireView().findViewById<EditText>(R.id.labelEdit).setText(text)
            dialog.requireView().findViewById<View>(R.id.buttonOk).performClick()
        }
        val api = app.component.ringFourApi.get()
        editLabel("Home")
        until { api.getNumbers(bearer).blockingGet().body()!!.identities.single { it.number == numbers[1] }.label == "Home" }

        // the number is gone from the account (another device released it): the server refuses
        api.deleteNumber(bearer, numbers[1]).blockingGet()
        editLabel("Office")
        // "== true" keeps polling while no toast is shown instead of failing on null.
        until { ShadowToast.getTextOfLatestToast()?.toString()?.startsWith("Error code 404") == true }
    }
}
