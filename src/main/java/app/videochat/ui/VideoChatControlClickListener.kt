package app.videochat.ui

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenretro.app.R
import com.zenretro.chat.videochat.VideoChatActivity
import util.ShareUtils

/**
 * Maps a numeric controlId to one video chat action; any id outside 0 to 3 falls through to
 * showing the controls.
 */
class VideoChatControlClickListener(
    val activity: VideoChatActivity,
    val controlId: Int
) :View.OnClickListener {
    override fun onClick(v: View?) {
        // These are instance vals rather than constants, so each branch compares against a
        // property, not a literal.
        when(controlId){
            CONTROL_ID_BACK->
                activity.finish()
            CONTROL_ID_MICROPHONE-> {
                val viewModel = activity.viewModelVideoChat
                // Toggle the microphone state and apply it to the local audio track
                viewModel.canSave = !viewModel.canSave
                val enabled = viewModel.canSave
                // A null local track leaves the media untouched while the view model and button
                // state still flip.
                activity.localAudioTrack?.enable(enabled)
                // The button tag carries the new Boolean so updateButtonTint can draw the on or
                // off look from it. The microphone control is the button that the screen wires to
                // this id and tags with the microphone state.
                activity.binding.customChatBobBottomChange.tag = activity.viewModelVideoChat.canSave
                activity.updateButtonTint(activity.binding.customChatBobBottomChange as FloatingActionButton)
            }
            CONTROL_ID_VIDEO-> {
                val viewModel = activity.viewModelVideoChat
                // Toggle the camera state and apply it to the local video track
                viewModel.isFirst = !viewModel.isFirst
                val enabled = viewModel.isFirst
                activity.localVideoTrack?.enable(enabled)
                // Same as the microphone branch: the tag is set before the button is redrawn.
                activity.binding.customChatOptionsBtn.tag = activity.viewModelVideoChat.isFirst
                activity.updateButtonTint(activity.binding.customChatOptionsBtn as FloatingActionButton)
            }
            CONTROL_ID_LINK->
                ShareUtils.shareText(activity,
                    activity.roomLink,
                    activity.getString(R.string.meeting_link))
            else->
                activity.showControls()
        }
    }

    private val CONTROL_ID_LINK:Int = 0
    private val CONTROL_ID_BACK:Int = 3
    private val CONTROL_ID_VIDEO:Int = 2
    private val CONTROL_ID_MICROPHONE:Int = 1
}
