/*
 * Tests the new-message screen for a user who signs in through the app against the backend server
 * and gets a number generated with "us" and "212" before each test. Each test opens the main
 * screen, presses its new-message button and builds the screen that was started, then waits until
 * that screen has loaded the user's own number. A typed entry is submitted through the editor's
 * done action, and the result is the conversation intent the screen starts, or none. The contact
 * test fills a contacts provider and follows the picked contact into the conversation screen.
 */
package com.zenretro.message

import android.Manifest
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.os.Looper
import java.time.Duration
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts3.PhoneRowsProvider
import backend.BackendServer
import start.AppStart
import com.zenretro.RingApplication
import com.zenretro.app.R
import com.zenretro.chat.ChatTimeline
import com.zenretro.ui.mainscreen.BaseScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The new-message screen of a signed-in user (backend stand-in): a typed number valid for the own
 * number's country, or a contact found by part of its name (only the matching contacts are listed),
 * opens its conversation, whose toolbar names the contact; a number of another country is refused
 * and nothing opens.
 */
@RunWith(RobolectricTestRunner::class)
class NewMessageActivityTest {
    /**
     * The server runs once for the whole class, and every test signs in a new user against it.
     */
    companion object {
        private val server: BackendServer get() = AppStart.server

        @BeforeClass @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }

    private val app get() = RuntimeEnvironment.getApplication() as RingApplication
    private lateinit var own: String

    @Before
    fun signedInWithANumber() {
        // The nanoTime suffix keeps each test's email unique, so each sign-in creates a new user.
        val email = "ann${System.nanoTime()}@example.org"
        val bearer = AppStart.signInThroughApp(email)
        // The own number is the one the server generated; the tests compare the conversation's
        // from extra with it.
        own = app.component.ringFourApi.get().generateNumber(bearer, "us", "212").blockingGet().body()!!.identity!!.number!!
    }

    private fun idle(until: () -> Boolean) {
        // Tries at most 100 times and returns quietly when the tries run out; the assertions that
        // follow catch a condition that was never met.
        repeat(100) {
            // the main looper's clock runs on too (the search waits 500 ms for typing to stop)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            // The real 50 ms sleep gives background threads time to post results for the next
            // round.
            Thread.sleep(50)
        }
    }

    /** The screen, opened by the main screen's new-message button, once it shows the own number that it sends from. */
    private fun screen(): NewMessageActivity {
        val main = Robolectric.buildActivity(BaseScreenActivity::class.java).setup().get()
        main.findViewById<View>(R.id.messageNew).performClick()
        // Reads started intents until it reaches the new-message screen's, skipping any others the
        // main screen started; first throws if the sequence ends without one.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == NewMessageActivity::class.java.name }
        val activity = Robolectric.buildActivity(NewMessageActivity::class.java, started).setup().get()
        // Until the own number is loaded, the screen has no number to send from.
        idle { activity.identity != null }
        return activity
    }

    private fun typeAndSend(text: String): NewMessageActivity {
        val activity = screen()
        val input = activity.binding.drawerContainer as EditText
        input.setText(text)
        // The done action is what submits the entry.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        return activity
    }

    /**
     * Null when no conversation was started.
     */
    private fun opened(activity: NewMessageActivity) = generateSequence { shadowOf(activity).nextStartedActivity }
        .firstOrNull { it.component?.className == ChatTimeline::class.java.name }

    @Test
    fun aTypedNumberOpensItsConversation() {
        val started = opened(typeAndSend("(212) 555-0199"))!!
        assertEquals(own, started.getStringExtra("from"))
        // A number typed in national format gets the own number's country code 1: (212) 555-0199
        // becomes 12125550199.
        assertEquals("12125550199", started.getStringExtra("to"))
        // The default here is true, so a false value must come from the intent itself.
        assertFalse(started.getBooleanExtra("is_incoming", true))
    }

    @Test
    fun aNumberWithTheDoubleZeroPrefixKeepsItsOtherZeros() {
        // Only the leading 00 is taken as the international prefix: 0012122000199 becomes
        // 12122000199, and the 000 inside the number is kept.
        assertEquals("12122000199", opened(typeAndSend("0012122000199"))!!.getStringExtra("to"))
    }

    @Test
    fun aNumberOfAnotherCountryIsRefused() {
        val activity = typeAndSend("+44 20 7946 0018")
        // The toast text is compared with a literal, not with a string resource.
        assertEquals("Number is not valid", ShadowToast.getTextOfLatestToast())
        assertEquals(null, opened(activity))
    }

    @Test
    fun aContactFoundByNameOpensItsConversationNamedInTheToolbar() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The provider is registered only in this test, so the other tests see no contacts.
        Robolectric.buildContentProvider(PhoneRowsProvider::class.java).create(ProviderInfo().apply { authority = "com.android.contacts" })
        listOf("Carl" to "+1 212 555 0123", "Dora" to "+1 212 555 0177").forEachIndexed { i, (name, number) ->
            app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
                put("contact_id", i + 1L); put("display_name", name); put("lookup", "key$i")
                put("data1", number); put("data2", Phone.TYPE_MOBILE)
            })
        }
        val activity = screen()
        (activity.binding.drawerContainer as EditText).setText("Car")
        val list = activity.binding.lifetimeGroup as RecyclerView
        // Rows appear only after the delayed search has run, so the looper clock is advanced until
        // the list has a child.
        idle { list.childCount > 0 }
        assertEquals(listOf("Carl"), activity.adapter.snapshot().items.map { it.name })
        list.getChildAt(0).performClick()
        idle { shadowOf(activity).peekNextStartedActivity() != null }
        val started = opened(activity)!!
        // The contact's spaced international number is sent as digits only.
        assertEquals("12125550123", started.getStringExtra("to"))
        val timeline = Robolectric.buildActivity(ChatTimeline::class.java, started).setup().get()
        val name = timeline.binding.customChatLocalValue as TextView
        // The toolbar name is filled in asynchronously.
        idle { name.text.isNotEmpty() }
        assertEquals("Carl", name.text.toString())
    }
}
