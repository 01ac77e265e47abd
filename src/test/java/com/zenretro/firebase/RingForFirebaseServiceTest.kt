/*
 * Drives RingForFirebaseService with pushes built as RemoteMessage data bundles and run one at a
 * time on a worker thread, then checks the notifications, stored messages, started activities and
 * preferences that follow. The companion starts one BackendServer for the whole class. Before each
 * test two fresh accounts sign up through the login API, the first signs into the app, and its
 * first sync must keep the api key before the service is set up. Pushes about messages or calls
 * are preceded by a real send or placed call on the server, so the service finds something to
 * fetch.
 */
package com.zenretro.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.stfalcon.chatkit.commons.models.IMessage
import com.zenretro.RingApplication
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.RegistrationData
import com.zenretro.api.data.SendCode
import com.zenretro.api.data.SendMessage
import com.zenretro.api.data.UserInfo
import com.zenretro.api.data.VerifyCode
import com.zenretro.call.CallActivityMain
import com.zenretro.call.WrapperCallActivity
import com.zenretro.app.R
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.chat.ChatTimeline
import net.gotev.sipservice.SipService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import start.AppStart

/**
 * The push jobs, signed in against the backend stand-in: pushes handed to the app's
 * RingForFirebaseService as the platform hands them (a RemoteMessage with the data keys, on a
 * worker thread), a new push token, and the OnMobileCall events that an incoming call's
 * subscription gets; then the other kinds of push that the service handles, and pushes that lack
 * the numbers that the code reads with !! or a cast.
 */
@RunWith(RobolectricTestRunner::class)
class RingForFirebaseServiceTest {

    /**
     * The e-mail finds the codes, events and push tokens that the server keeps per account; the
     * token's accessToken already carries the "Bearer " prefix.
     */
    private class Account(val email: String, val token: JwtTokenEntity, val number: String)

    private val app get() = RuntimeEnvironment.getApplication() as RingApplication
    private val server get() = AppStart.server
    /**
     * Read on each access, so every check sees the notifications posted so far.
     */
    private val notifications get() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private lateinit var me: Account
    private lateinit var other: Account
    private lateinit var service: RingForFirebaseService
    private val prefs get() = app.component.sharedPreferences.get()
    /**
     * A single thread, so pushes run in order and off the main thread, the way push hands them
     * over.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /** An account signed up as AppStartTest does it: e-mail code, onboarding up to the trial number. */
    private fun account(name: String): Account {
        val api = app.component.loginFacebookGoogleApi.get()
        // The nanoTime suffix gives every call a new address, so accounts from earlier tests never
        // collide on the shared server.
        val email = "$name${System.nanoTime()}@example.org"
        api.signInWithMail("idfa", "en", RegistrationData("device", "us", email = email)).blockingGet()
        // The code the server last sent to the address is fed back as the deep link; its token
        // authorises every later call here.
        val token = api.verifyDeepLink(server.lastCodeSentTo(email)).blockingGet().body()!!.authToken
        val bearer = "Bearer " + token.accessToken
        api.userInfo(bearer, UserInfo("Ann", "Lee")).blockingGet()
        // The offered number is confirmed, sent a code and verified with the code the server last
        // sent to it, in that order.
        val number = api.newNumber(bearer).blockingGet().body()!!.number
        api.confirmNumber(bearer, SendCode(number)).blockingGet()
        api.sendCode(bearer, SendCode(number)).blockingGet()
        api.verifyCode(bearer, VerifyCode(number, server.lastCodeSentTo(number))).blockingGet()
        // Storing the prefixed bearer as accessToken lets send pass other.token.accessToken
        // straight as the header.
        return Account(email, token.copy(accessToken = bearer), number)
    }

    @Before
    fun signIn() {
        me = account("me")
        other = account("other")
        // Only me signs into the app; other stays an API-only account that sends texts and places
        // calls.
        AppStart.signInThroughApp(me.email)
        // the main screen's chat list syncs once on start (the first sync keeps the account's key)
        app.component.messageRepository.get().sync(false).subscribeOn(Schedulers.io()).blockingAwait()
        // until asserts within 10 s, so a sync that never keeps the key fails the setup rather
        // than a later test step.
        until { !app.component.sharedPreferences.get().getString("api_key", "").isNullOrEmpty() }
        // Set up only after the key is kept, so each push runs against the signed-in app.
        service = Robolectric.setupService(RingForFirebaseService::class.java)
    }

    /** The platform hands a push to the service on a worker thread; what the service throws comes back here. */
    private fun push(vararg data: Pair<String, String>) {
        // Each pair becomes a string entry of the bundle the RemoteMessage is built from.
        val message = RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })
        try {
            // get blocks until the handler returns; ExecutionException wraps what it threw, and
            // rethrowing the cause lets assertThrows see the NullPointerException itself.
            worker.submit { service.onMessageReceived(message) }.get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    /** An incoming call's push, stamped now. */
    private fun pushCall(from: String, to: String) = push("notificationCategory" to "incomingcall",
        "fromNumber" to from, "toNumber" to to, "timestamp" to (System.currentTimeMillis() / 1000).toString())

    /**
     * Puts the text on the server first, so that the sms push has a message there for the service
     * to fetch.
     */
    private fun send(text: String) = app.component.ringFourApi.get()
        .sendTextMessages(other.token.accessToken, SendMessage(other.number, me.number, text)).blockingGet()

    /**
     * Titled with the sender's number, with the text as the body.
     */
    private fun pushMessage(text: String) = push("notificationCategory" to "sms", "fromNumber" to other.number,
        "toNumber" to me.number, "notificationTitle" to other.number, "notificationBody" to text)

    /** Runs the main looper until [done] holds, for the server's answers; at most 10 s. */
    private fun until(done: () -> Boolean) {
        // The looper runs 50 ms at a time; done is checked once more after the deadline so the
        // assert reports the final state.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) AppStart.runMainLooper(50)
        assertTrue(done())
    }

    /**
     * Reads the conversation's stored texts on the io scheduler, off the main thread.
     */
    private fun stored() = app.component.messageRepository.get()
        .loadMessages(Long.MAX_VALUE, other.number, me.number).subscribeOn(Schedulers.io()).blockingGet().map { it.message }

    @Test
    fun aMessagePushStoresTheMessageAndNotifiesWithItsConversation() {
        send("Hello")
        pushMessage("Hello")
        // The service fetches from the server before notifying, so the test waits for the
        // notification before reading the store.
        until { notifications.allNotifications.isNotEmpty() }
        assertEquals(listOf("Hello"), stored())
        val shown = notifications.allNotifications.single()
        assertEquals(other.number, shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TEXT))
        // The tap opens the conversation with "from" set to the sender and "to" to the own number.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(ChatTimeline::class.java.name, opens.component!!.className)
        assertEquals(other.number, opens.getStringExtra("from"))
        assertEquals(me.number, opens.getStringExtra("to"))
    }

    @Test
    fun aMessagePushUpdatesTheOpenConversationInsteadOfNotifying() {
        // The open conversation is keyed the other way round, from me to other.
        val chat = Robolectric.buildActivity(ChatTimeline::class.java, Intent(app, ChatTimeline::class.java)
            .putExtra("from", me.number).putExtra("to", other.number)).setup().get()
        // Lets the screen's first load finish, so the text is known to be absent before it is
        // sent.
        AppStart.runMainLooper(300)
        fun shown() = chat.messagesAdapter.items.mapNotNull { (it.item as? IMessage)?.text }
        assertFalse("Are you there?" in shown())
        send("Are you there?")
        pushMessage("Are you there?")
        until { "Are you there?" in shown() }
        // While the conversation is shown, the push only updates it and posts nothing.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun anIncomingCallPushInTheBackgroundAnswersThroughWrapperCallActivity() {
        pushCall(other.number, me.number)
        // The ringing notification is found by its tag and the incoming call id.
        val ringing = notifications.getNotification("inbound_tag", SipService.INCOMING_CALL_ID)
        // the called number has no label: the title shows the number
        assertEquals(app.getString(R.string.inbound_call, me.number), ringing.extras.getString(Notification.EXTRA_TITLE))
        // The first action answers; its pending intent targets WrapperCallActivity.
        val answer = shadowOf(ringing.actions[0].actionIntent).savedIntent
        assertEquals(WrapperCallActivity::class.java.name, answer.component!!.className)
        // Setting up the wrapper starts CallActivityMain with accept_call and both numbers passed
        // through.
        val wrapper = Robolectric.buildActivity(WrapperCallActivity::class.java, answer).setup().get()
        val call = shadowOf(wrapper).nextStartedActivity
        assertEquals(CallActivityMain::class.java.name, call.component!!.className)
        assertEquals("accept_call", call.getStringExtra("type_of_call"))
        assertEquals(other.number, call.getStringExtra("from"))
        assertEquals(me.number, call.getStringExtra("to"))
    }

    @Test
    fun anIncomingCallToANumberThatIsNotMineAnyMoreIsTitledWithThatNumber() {
        // The numbers are swapped, so the call is to other's number rather than the signed-in one.
        pushCall(me.number, other.number)
        val ringing = notifications.getNotification("inbound_tag", SipService.INCOMING_CALL_ID)
        assertEquals(app.getString(R.string.inbound_call, other.number), ringing.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun theCallSubscriptionThatAnIncomingCallOpensGetsTheCallsEvents() {
        // The call is placed before the push, so the subscription that the push opens has an event
        // to deliver.
        server.placeCall(other.number, me.number)
        pushCall(other.number, me.number)
        until { server.callEventsSentTo(me.email) == 1 }
        // A second call checks that the subscription still receives after reading the first event.
        server.placeCall(other.number, me.number)
        until { server.callEventsSentTo(me.email) == 2 }
        // Gives the second event time to be read before the disposal check.
        AppStart.runMainLooper(500)
        // the events were read as OnMobileCall data: a failed read would have ended the subscription
        assertFalse(app.apolloSubscription.isDisposed)
    }

    @Test
    fun aNewTokenIsRegisteredWithTheServer() {
        service.onNewToken("device-token-1")
        // Registration runs in the background; the wait ends once the server lists exactly this
        // one token.
        until { server.pushTokensOf(me.email) == listOf("device-token-1") }
    }

    @Test
    fun anExpiryPushTellsThatTheNumberExpiresAndOpensItsDetails() {
        push("notificationCategory" to "expire", "toNumber" to me.number)
        // Checked as soon as push returns, with no wait, so the notification must be posted inside
        // the handler.
        val shown = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.expires_title), shown.extras.getString(Notification.EXTRA_TITLE))
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(NumberDetailsActivity::class.java.name, opens.component!!.className)
        assertEquals(me.number, opens.getStringExtra("to"))
    }

    @Test
    fun aNumberUpdatePushInTheBackgroundOpensTheNumberDetails() {
        push("notificationCategory" to "number_update", "toNumber" to me.number)
        // With no activity up, the service starts NumberDetailsActivity from the application.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NumberDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals(me.number, opened.getStringExtra("to"))
    }

    @Test
    fun aCreditsPushRefreshesTheProfileAndShowsItsTitleAndBody() {
        // Set true first so that the assertion below shows the push cleared it; the default of
        // true means a missing key would fail too.
        prefs.edit().putBoolean("free_credits", true).commit()
        push("notificationCategory" to "credits", "notificationTitle" to "Credits", "notificationBody" to "10 credits added")
        assertFalse(prefs.getBoolean("free_credits", true))
        val shown = notifications.allNotifications.single()
        assertEquals("Credits", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("10 credits added", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun aSubscriptionConfirmationInTheBackgroundKeepsThePaymentSecretAndNotifies() {
        push("notificationCategory" to "subscription_confirmation_new", "paymentIntentSecret" to "pi_1_secret_2",
            "toNumber" to me.number)
        // The secret is kept exactly as pushed under intent_secret.
        assertEquals("pi_1_secret_2", prefs.getString("intent_secret", null))
        assertEquals(app.getString(R.string.sub_confiramtion),
            notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun pushesWithoutTheNumbersTheyNeedAreRejected() {
        assertThrows(NullPointerException::class.java) {
            // An incoming call push without fromNumber.
            push("notificationCategory" to "incomingcall", "toNumber" to me.number, "timestamp" to "1")
        }
        // An expiry push without toNumber.
        assertThrows(NullPointerException::class.java) { push("notificationCategory" to "expire") }
        // Neither rejected push posts a notification before it throws.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    companion object {
        /**
         * One server for the class; every test adds its own accounts to it.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }
}
