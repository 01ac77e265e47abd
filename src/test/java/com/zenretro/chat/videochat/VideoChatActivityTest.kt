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

/**
 * The video chat screen joins its room through the video stand-in, shows a second participant
 * of the same room, and its microphone and camera controls toggle the local tracks.
 */
@RunWith(RobolectricTestRunner::class)
class VideoChatActivityTest {
    private fun open(): VideoChatActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoChatActivity::class.java)
            .putExtra("room_name", "room-1").putExtra("room_token", "token")
        return Robolectric.buildActivity(VideoChatActivity::class.java, intent).setup().get()
    }

    @Test
    fun joinsTheRoomShowsTheOtherParticipantAndTogglesTheControls() {
        val first = open()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(first.localParticipant)

        open()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, first.binding.customChatVideoThumbnail.visibility)

        // control 1 (microphone) is the button with id callEndButton, control 2 (camera) microphoneButton
        first.binding.customChatBobBottomChange.performClick()
        assertFalse(first.viewModelVideoChat.canSave)
        assertFalse(first.localAudioTrack!!.isEnabled)
        first.binding.customChatOptionsBtn.performClick()
        assertFalse(first.viewModelVideoChat.isFirst)
        assertFalse(first.localVideoTrack!!.isEnabled)
        first.binding.customChatBobBottomChange.performClick()
        assertTrue(first.localAudioTrack!!.isEnabled)
    }
}
