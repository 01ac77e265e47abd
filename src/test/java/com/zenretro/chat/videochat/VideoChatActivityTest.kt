package com.zenretro.chat.videochat

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppStart
import java.io.File

/**
 * The video chat screen joins its room through the video stand-in, shows a second participant
 * of the same room, its microphone and camera controls toggle the local tracks, and when the other
 * participant leaves the screen carries on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoChatActivityTest {
    /**
     * Each call builds a new screen through its full lifecycle; screens opened with the same room
     * name join one room.
     */
    private fun open(room: String = "room-1") = Robolectric.buildActivity(VideoChatActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoChatActivity::class.java)
            .putExtra("room_name", room).putExtra("room_token", "token")).setup()

    @Test
    fun joinsTheRoomShowsTheOtherParticipantAndTogglesTheControls() {
        val first = open().get()
        // The join completes on the main looper, so it is idled before localParticipant is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(first.localParticipant)

        // A second screen with the default room name acts as the other participant.
        val second = open()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, first.binding.customChatVideoThumbnail.visibility)

        // control 1 (microphone) is the button with id callEndButton, control 2 (camera) microphoneButton
        first.binding.customChatBobBottomChange.performClick()
        // With the microphone off, both the view model flag and the local audio track read false.
        assertFalse(first.viewModelVideoChat.canSave)
        assertFalse(first.localAudioTrack!!.isEnabled)
        first.binding.customChatOptionsBtn.performClick()
        assertFalse(first.viewModelVideoChat.isFirst)
        assertFalse(first.localVideoTrack!!.isEnabled)
        // the microphone and camera off: their icons show on the off look (checked by eye)
        AppStart.screenshot(first, File("target/video-chat-off.png"))
        // A second click on the same control turns the microphone back on.
        first.binding.customChatBobBottomChange.performClick()
        assertTrue(first.localAudioTrack!!.isEnabled)

        // the second participant leaves (control 3, cameraButton); the first screen stays in the room
        second.get().binding.customChatCall.performClick()
        assertTrue(second.get().isFinishing)
        // Under Robolectric finish only marks the activity, so its destroy is driven by hand and
        // the looper idled before the first screen is checked.
        second.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isFinishing)
        assertEquals(View.GONE, first.binding.customChatVideoThumbnail.visibility)
        assertNotNull(first.localParticipant)
    }

    @Test
    fun aFifthOtherParticipantIsNotShownAndTheScreenStays() {
        // This room name is used by no other test, so the other participants counted here are only
        // the five below.
        val first = open("room-6").get()
        // Five more screens join, one more than the test expects to be shown; the first screen
        // must stay open and show txtLifeTimeOneday.
        repeat(5) { open("room-6") }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isFinishing)
        assertEquals(View.VISIBLE, first.binding.txtLifeTimeOneday.visibility)
    }
}
