package app.videochat.ui

import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.zenretro.chat.videochat.VideoChatActivity
import logging.ErrorLogger

/**
 * Follows the video room for the video chat screen: the participants already in the room and
 * those who join get a video slot once they publish video, and those who leave free theirs.
 */
class RoomListener(private val activity: VideoChatActivity) : Room.Listener, RemoteParticipant.Listener {

    override fun onConnected(room: Room) {
        activity.localParticipant = room.localParticipant
        room.remoteParticipants.forEach { attach(it) }
    }

    override fun onConnectFailure(room: Room, twilioException: TwilioException) {
        ErrorLogger.log(twilioException)
    }

    override fun onDisconnected(room: Room, twilioException: TwilioException?) {
        activity.localParticipant = null
        twilioException?.let { ErrorLogger.log(it) }
    }

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) = attach(remoteParticipant)

    override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
        activity.detachParticipantVideo(remoteParticipant)
    }

    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) = activity.attachParticipantVideo(remoteParticipant)

    // The listener hears of video that the participant publishes after this point.
    private fun attach(participant: RemoteParticipant) {
        participant.setListener(this)
        if (participant.remoteVideoTracks.isNotEmpty()) activity.attachParticipantVideo(participant)
    }
}
