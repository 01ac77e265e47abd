package com.zenretro.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import app.message.Message2
import app.sipcall.CallViewModel
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenretro.ui.mainscreen.BaseScreenActivity
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager
import com.zenretro.app.R
import com.zenretro.chat.customelements.IncomingVoiceHolder
import com.zenretro.chat.customelements.VoiceHolder
import app.chat.timeline.RecordType
import app.functions.ChatTimelineViewModel
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import app.message.store.MessageDb
import backend.BackendServer
import start.AppStart
import com.google.firebase.messaging.RemoteMessage
import com.stfalcon.chatkit.commons.models.IMessage
import com.zenretro.RingApplication
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.SendMessage
import com.zenretro.firebase.RingForFirebaseService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/**
 * The conversation job through the app's own screens and graph, against the backend
 * stand-in: the conversations list opens a conversation; the timeline shows what the store holds in
 * order; a text shows at once, reaches the server and its delivery result comes later (an empty
 * text sends nothing); a picture uploads, shows as a picture item and opens full screen (a failed
 * upload shows as not sent); a call's voice note shows and plays; a message is deleted; a send the
 * server refuses shows as not sent; a message pushed from the server shows in the open conversation.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTimelineJobTest {
    companion object {
        private val server: BackendServer get() = AppStart.server

        @BeforeClass @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }

    private val app get() = RuntimeEnvironment.getApplication() as RingApplication
    private lateinit var own: String
    private lateinit var other: String
    private lateinit var ownBearer: String
    private lateinit var otherToken: JwtTokenEntity

    private fun number(bearer: String) =
        app.component.ringFourApi.get().generateNumber(bearer, "us", "212").blockingGet().body()!!.identity!!.number!!

    @Before
    fun signedIn() {
        // the own number taken at an earlier sign-in, then the user signs in with the app
        val email = "ann${System.nanoTime()}@example.org"
        own = number("Bearer " + AppStart.signIn(email).accessToken)
        ownBearer = AppStart.signInThroughApp(email)
        otherToken = AppStart.signIn("bob${System.nanoTime()}@example.org")
        other = number("Bearer " + otherToken.accessToken)
    }

    private fun open(): ActivityController<ChatTimeline> =
        Robolectric.buildActivity(ChatTimeline::class.java,
            Intent(app, ChatTimeline::class.java).putExtra("from", own).putExtra("to", other)).setup()

    private fun idle(until: () -> Boolean) {
        repeat(100) {
            // the clock runs on too, so that the list lays its rows out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(50)
        }
    }

    /** The row that the list shows for the newest item, once laid out. */
    private fun newestRow(timeline: ChatTimeline): View {
        val list = timeline.binding.customChatVideoThumbnail as MessagesList
        idle { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun shown(timeline: ChatTimeline) = timeline.messagesAdapter.items.mapNotNull { it.item as? IMessage }

    /** Room refuses the main thread: the store is written and read on the io scheduler. */
    private fun <T : Any> io(f: () -> T): T = Single.fromCallable(f).subscribeOn(Schedulers.io()).blockingGet()

    private fun row(uuid: String, text: String, time: Long, incoming: Boolean) =
        MessageDb(uuid, if (incoming) other else own, if (incoming) own else other, text, time, type = 4,
            isIncoming = incoming, country = "us", label = "")

    /**
     * The account's first sync, which only keeps its key: it keeps it (and clears the store) after it
     * completes, and the list checks each row's own number against the loaded numbers, so both are
     * waited for before a row goes in or a later sync runs.
     */
    private fun firstSync() {
        io { app.component.messageRepository.get().sync(false).blockingAwait() }
        val numbers = app.component.identityRepository.get()
        idle { !app.component.sharedPreferences.get().getString("api_key", "").isNullOrEmpty() &&
            io { numbers.fetchIdentities().blockingGet() }.any { it.number == own } }
    }

    @Test
    fun theConversationsListOpensTheConversation() {
        firstSync()
        io { app.component.callLogDatabase.get().messagesDao().insertMessage(row("a", "from the list", System.currentTimeMillis(), true)) }
        val main = Robolectric.buildActivity(BaseScreenActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bvNavigationToolBar).selectedItemId = R.id.navigation_conversation
        val list = main.findViewById<RecyclerView>(R.id.timeLineView)
        val chats = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it is ChatFragment } as ChatFragment
        // the section is shown before the store's rows are read; it opens on them once they are
        idle { chats.viewModelChat.tempMessagesList.isNotEmpty() && list.childCount > 0 }
        // the own number's section opens on its conversations (tapped again if a reload of the list,
        // after the screen's own sync, shows it closed)
        idle { list.childCount > 1 || run { list.getChildAt(0)?.findViewById<View>(R.id.layoutHeader)?.performClick(); false } }
        assertTrue("rows: ${chats.viewModelChat.tempMessagesList.size}", list.childCount > 1)
        list.getChildAt(1).performClick()
        val started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ChatTimeline::class.java.name }
        val timeline = Robolectric.buildActivity(ChatTimeline::class.java, started).setup().get()
        idle { shown(timeline).isNotEmpty() }
        assertEquals("from the list", shown(timeline).single().text)
    }

    @Test
    fun theConversationShowsTheStoreNewestAtTheBottom() {
        val dao = app.component.callLogDatabase.get().messagesDao()
        io { dao.insertAllMessages(listOf(row("a", "first", 1000, true), row("b", "second", 2000, false), row("c", "third", 3000, true))) }
        val timeline = open().get()
        idle { shown(timeline).size == 3 }
        // index 0 is the bottom of the list
        assertEquals(listOf("third", "second", "first"), shown(timeline).map { it.text })
    }

    @Test
    fun aTextShowsAtOnceAndReachesTheServer() {
        val timeline = open().get()
        assertFalse("an empty text sends nothing", timeline.onSubmit("   "))
        assertTrue(timeline.onSubmit("hello"))
        assertEquals("hello", shown(timeline).first().text)
        val sent = shown(timeline).first()
        // the delivery result comes later
        idle { timeline.viewModelChatTimeline.sendState.value == sent }
        val inbox = app.component.ringFourApi.get().getTextMessages("Bearer " + otherToken.accessToken).blockingGet().body()!!
        assertEquals("hello", inbox.messages.single().message)
        assertEquals(own, inbox.messages.single().from)
    }

    @Test
    fun aPictureUploadsAndShowsAsAPicture() {
        val picture = java.io.File(app.cacheDir, "pic.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val timeline = open().get()
        timeline.addAttachments(listOf(Uri.fromFile(picture)))
        val item = shown(timeline).first() as Message2
        assertEquals(4, timeline.messagesAdapter.getItemViewType(0).let { Math.abs(it) })
        idle { (shown(timeline).first() as Message2).isSent }
        val received = app.component.ringFourApi.get().getTextMessages("Bearer " + otherToken.accessToken).blockingGet().body()!!.messages.single()
        assertTrue(received.mediaUrl!!.startsWith(server.baseUrl()))
        assertEquals(item.id, shown(timeline).first().id)
        // a tap on the picture opens it full screen
        newestRow(timeline).findViewById<View>(R.id.messageImg).performClick()
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        assertEquals(1, (viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as MultiTouchViewPager).adapter!!.count)
    }

    @Test
    fun aPictureThatFailsToUploadShowsAsNotSent() {
        val picture = java.io.File(app.cacheDir, "pic.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val timeline = open().get()
        // the session ended on the server (signed out elsewhere): the upload is refused
        app.component.loginFacebookGoogleApi.get().logOut(ownBearer).blockingGet()
        timeline.addAttachments(listOf(Uri.fromFile(picture)))
        idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.not_sent), ShadowToast.getTextOfLatestToast())
        assertFalse((shown(timeline).first() as Message2).isSent)
    }

    @Test
    fun aVoiceNoteRecordedInACallShowsAndPlays() {
        val note = Uri.fromFile(java.io.File(app.cacheDir, "note.wav").apply { writeBytes(ByteArray(44)) })
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, note), ShadowMediaPlayer.MediaInfo(3000, 0))
        // the call screen's record button: the recording, once stopped, is kept as a voice note
        val c = app.component
        val call = CallViewModel(app.sipManager, c.identityRepository.get(), c.contactsRepository.get(), c.messageRepository.get(), c.profileRepository.get())
        call.callId = own
        call.remoteUri = other
        call.startRecording("note", note.toString(), false)
        call.sendVoiceMessage("note", note.toString(), false)
        val dao = c.callLogDatabase.get().messagesDao()
        run { repeat(100) { if (io { dao.getMessagesByNumber(other, own, Long.MAX_VALUE).blockingGet() }.isNotEmpty()) return@run; Thread.sleep(50) } }
        val timeline = open().get()
        idle { shown(timeline).isNotEmpty() }
        assertEquals(3, Math.abs(timeline.messagesAdapter.getItemViewType(0)))
        newestRow(timeline).findViewById<View>(R.id.Play).performClick()
        val holder = timeline.messagesAdapter.voiceHolders.single() as VoiceHolder
        assertTrue(holder.mediaPlayer!!.isPlaying)
    }

    @Test
    fun aVoiceRowReusedForANoteNotDownloadedLetsTheEarlierNoteGo() {
        val note = Uri.fromFile(java.io.File(app.cacheDir, "note.wav").apply { writeBytes(ByteArray(44)) })
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, note), ShadowMediaPlayer.MediaInfo(3000, 0))
        val timeline = open().get()
        fun voice(text: String) = ChatTimelineViewModel.toUiMessage(
            row("voice-$text", text, 1L, true).copy(type = RecordType.VOICE_RECORD.ordinal))
        // the list's row showed a playable note and is bound again to one with no local file
        val holder = IncomingVoiceHolder(timeline.layoutInflater.inflate(R.layout.incoming_voice_layout, null), null)
        holder.b(voice(note.toString()))
        assertTrue(holder.playButton.hasOnClickListeners())
        holder.b(voice(""))
        assertNull(holder.mediaPlayer)
        assertFalse(holder.playButton.hasOnClickListeners())
    }

    @Test
    fun aMessageIsDeletedFromTheListAndTheStore() {
        val dao = app.component.callLogDatabase.get().messagesDao()
        io { dao.insertMessage(row("gone", "delete me", 1000, true)) }
        val timeline = open().get()
        idle { shown(timeline).isNotEmpty() }
        // a long press offers copy, delete and share
        newestRow(timeline).performLongClick()
        timeline.attachmentMenu!!.performItemClick(1)
        assertTrue(shown(timeline).isEmpty())
        idle { dao.getMessagesByNumber(other, own, Long.MAX_VALUE).subscribeOn(Schedulers.io()).blockingGet().isEmpty() }
        assertTrue(dao.getMessagesByNumber(other, own, Long.MAX_VALUE).subscribeOn(Schedulers.io()).blockingGet().isEmpty())
    }

    @Test
    fun aMessageToANumberTheServerRefusesShowsAsNotSent() {
        val timeline = Robolectric.buildActivity(ChatTimeline::class.java,
            Intent(app, ChatTimeline::class.java).putExtra("from", other).putExtra("to", own)).setup().get()
        timeline.onSubmit("forged")
        idle { !(shown(timeline).first() as Message2).isSent }
        assertFalse((shown(timeline).first() as Message2).isSent)
        // the row offers to send it again
        idle { newestRow(timeline).findViewById<View>(R.id.resendButton).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, newestRow(timeline).findViewById<View>(R.id.resendButton).visibility)
        assertTrue(app.component.ringFourApi.get().getTextMessages("Bearer " + otherToken.accessToken).blockingGet().body()!!.messages.none { it.message == "forged" })
    }

    @Test
    fun aMessageArrivingOnTheServerShowsInTheOpenConversation() {
        firstSync()
        val timeline = open().get()
        app.component.ringFourApi.get().sendTextMessages("Bearer " + otherToken.accessToken, SendMessage(other, own, "from bob")).blockingGet()
        // the platform hands the push to the service off the main thread
        val push = Robolectric.setupService(RingForFirebaseService::class.java)
        io { push.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notificationCategory", "sms"); putString("fromNumber", other); putString("toNumber", own) })) }
        idle { shown(timeline).any { it.text == "from bob" } }
        assertEquals("from bob", shown(timeline).first().text)
        // fetched messages are deleted on the server once stored
        assertTrue(app.component.ringFourApi.get().getTextMessages(ownBearer).blockingGet().body()!!.messages.isEmpty())
    }
}
