/*
 * Handles taps on the call screen's buttons. Each tap flips one state held on the CallFragment or
 * the view, applies it to the audio manager, the layout or the SIP call, and marks the button
 * selected to match. The kind is fixed per instance, so each listener serves one button.
 */
package app.callui

import android.view.View
import net.gotev.sipservice.SipServiceCommand
import java.util.UUID

/**
 * The call screen's control buttons; [kind] picks the button: 0 hang up, 1 speaker, 2 keypad,
 * 3 mute, 4 hold, 5 record.
 */
class CallButtonClickListener(private val fragment: CallFragment, private val kind: Int) : View.OnClickListener {

    /** Where the running recording is written (kind 5 only). */
    private var recordingPath: String? = null

    override fun onClick(view: View) {
        val sipManager = fragment.viewModelCall.sipManager
        when (kind) {
            0 -> fragment.viewModelCall.hangUp()
            1 -> {
                // The fragment's flag flips first and is then pushed to the audio manager, so the
                // flag and the speaker stay in step.
                fragment.isSpeakerOn = !fragment.isSpeakerOn
                fragment.audioManager.isSpeakerphoneOn = fragment.isSpeakerOn
                view.isSelected = fragment.isSpeakerOn
            }
            2 -> {
                val dialPad = fragment.binding!!.dialpadGroup
                // INVISIBLE counts as not visible, so an invisible pad becomes VISIBLE.
                dialPad.visibility = if (dialPad.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                view.isSelected = dialPad.visibility == View.VISIBLE
            }
            3 -> {
                fragment.isMicMuted = !fragment.isMicMuted
                SipServiceCommand.setCallMute(sipManager.context, sipManager.sipAccount.idUri, sipManager.callId, fragment.isMicMuted)
                view.isSelected = fragment.isMicMuted
            }
            4 -> {
                // The button's own selected state is the hold state; no field keeps it.
                view.isSelected = !view.isSelected
                SipServiceCommand.setCallHold(sipManager.context, sipManager.sipAccount.idUri, sipManager.callId, view.isSelected)
            }
            else -> {
                // A recording starts under a new name and, once stopped, is saved as a voice message.
                if (!fragment.isRecording) {
                    fragment.recordingName = UUID.randomUUID().toString()
                    // The path stays in this listener, so a stop tap on the same instance sends
                    // the file that its start tap began.
                    recordingPath = fragment.createRecordingUri()
                    fragment.viewModelCall.startRecording(fragment.recordingName, recordingPath, false)
                } else {
                    fragment.viewModelCall.sendVoiceMessage(fragment.recordingName, recordingPath, false)
                }
                // The flag flips after the command, so the next tap does the other half.
                fragment.isRecording = !fragment.isRecording
                view.isSelected = fragment.isRecording
            }
        }
    }
}
