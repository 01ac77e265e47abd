// Stand-in for Twilio Video (a video-call service with native WebRTC, which can't run here).
// Called members only. Video.connect accepts the connect options and reports the room connected,
// or failed when the options carry no access token or room name, to the app's listener. Rooms of
// the same name in this process see each other's local participant as a remote participant, whose
// video tracks reach the others a moment after it joins, as track subscriptions; no media flows
// and no network call is made. The tracks hold what the app creates and sets.
package com.twilio.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import tvi.webrtc.VideoSink

class TwilioException(val code: Int, message: String) : Exception(message)

object Video {
    /** Rooms connected in this process, by name. */
    internal val rooms = HashMap<String, MutableList<Room>>()
    internal val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun connect(context: Context, options: ConnectOptions, listener: Room.Listener): Room {
        val local = LocalParticipant(options.identity, options.audioTracks.toMutableList(), options.videoTracks.toMutableList())
        val room = Room(options.roomName.orEmpty(), local, listener)
        main.post {
            when {
                options.accessToken.isBlank() -> room.fail(TwilioException(20101, "Invalid Access Token"))
                options.roomName.isNullOrBlank() -> room.fail(TwilioException(53100, "Room creation failed"))
                room.state == Room.State.CONNECTING -> room.join()
            }
        }
        return room
    }
}

class ConnectOptions private constructor(builder: Builder) {
    val accessToken: String = builder.accessToken
    val roomName: String? = builder.roomName
    /**
     * The identity is made per options object here, while the Twilio SDK takes a participant's
     * identity from the access token; two connects with one token therefore show here as two
     * different participants.
     */
    val identity: String = "participant-" + System.identityHashCode(this)
    val audioTracks: List<LocalAudioTrack> = builder.audioTracks
    val videoTracks: List<LocalVideoTrack> = builder.videoTracks
    val preferredAudioCodecs: List<AudioCodec?> = builder.audioCodecs
    val preferredVideoCodecs: List<VideoCodec?> = builder.videoCodecs
    val dominantSpeaker = builder.dominantSpeaker
    val networkQuality = builder.networkQuality
    val networkQualityConfiguration = builder.networkQualityConfiguration

    class Builder(internal val accessToken: String) {
        internal var roomName: String? = null
        internal var audioTracks: List<LocalAudioTrack> = emptyList()
        internal var videoTracks: List<LocalVideoTrack> = emptyList()
        internal var audioCodecs: List<AudioCodec?> = emptyList()
        internal var videoCodecs: List<VideoCodec?> = emptyList()
        internal var dominantSpeaker = false
        internal var networkQuality = false
        internal var networkQualityConfiguration: NetworkQualityConfiguration? = null

        fun roomName(name: String) = apply { roomName = name }
        fun audioTracks(tracks: List<LocalAudioTrack>) = apply { audioTracks = tracks }
        fun videoTracks(tracks: List<LocalVideoTrack>) = apply { videoTracks = tracks }
        fun preferAudioCodecs(codecs: List<AudioCodec?>) = apply { audioCodecs = codecs }
        fun preferVideoCodecs(codecs: List<VideoCodec?>) = apply { videoCodecs = codecs }
        fun enableDominantSpeaker(enable: Boolean) = apply { dominantSpeaker = enable }
        fun enableNetworkQuality(enable: Boolean) = apply { networkQuality = enable }
        fun networkQualityConfiguration(configuration: NetworkQualityConfiguration) =
            apply { networkQualityConfiguration = configuration }
        fun build() = ConnectOptions(this)
    }
}

enum class NetworkQualityVerbosity { NETWORK_QUALITY_VERBOSITY_NONE, NETWORK_QUALITY_VERBOSITY_MINIMAL }

class NetworkQualityConfiguration(val local: NetworkQualityVerbosity, val remote: NetworkQualityVerbosity)

abstract class AudioCodec(val name: String)
class OpusCodec : AudioCodec("opus")
abstract class VideoCodec(val name: String)
class H264Codec : VideoCodec("H264")
class Vp8Codec : VideoCodec("VP8")

class VideoDimensions(val width: Int, val height: Int) {
    companion object {
        @JvmField val HD_720P_VIDEO_DIMENSIONS = VideoDimensions(1280, 720)
    }
}

class VideoFormat(val dimensions: VideoDimensions, val framerate: Int)

/** A source of camera frames for a local video track. */
interface VideoCapturer

/**
 * Opens no camera, so no frame ever reaches a track's sinks, unlike the SDK's Camera2Capturer,
 * which captures from the named camera once a track uses it.
 */
class Camera2Capturer(val context: Context, val cameraId: String) : VideoCapturer

class Room internal constructor(val name: String, localParticipant: LocalParticipant, private val listener: Listener) {
    /**
     * The SDK's Room.State also has RECONNECTING, and its Room.Listener also has reconnecting,
     * reconnected and recording callbacks; a room here never reconnects or records, so neither has
     * a counterpart.
     */
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    interface Listener {
        fun onConnected(room: Room)
        fun onConnectFailure(room: Room, twilioException: TwilioException)
        fun onDisconnected(room: Room, twilioException: TwilioException?)
        fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant)
        fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant)
    }

    var state = State.CONNECTING
        private set
    var localParticipant: LocalParticipant? = localParticipant
        private set
    private val remotes = ArrayList<RemoteParticipant>()
    val remoteParticipants: List<RemoteParticipant> get() = remotes.toList()

    internal fun fail(exception: TwilioException) {
        state = State.DISCONNECTED
        listener.onConnectFailure(this, exception)
    }

    internal fun join() {
        val others = Video.rooms.getOrPut(name) { ArrayList() }
        state = State.CONNECTED
        others.forEach { remotes.add(RemoteParticipant(it.localParticipant!!)) }
        listener.onConnected(this)
        others.forEach { it.arrived(this) }
        others.add(this)
    }

    private fun arrived(other: Room) {
        val participant = RemoteParticipant(other.localParticipant!!)
        remotes.add(participant)
        listener.onParticipantConnected(this, participant)
    }

    private fun left(other: Room) {
        val participant = remotes.firstOrNull { it.sid == other.localParticipant?.sid } ?: return
        remotes.remove(participant)
        participant.connected = false
        listener.onParticipantDisconnected(this, participant)
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        val wasConnected = state == State.CONNECTED
        state = State.DISCONNECTED
        Video.rooms[name]?.let { rooms -> rooms.remove(this); rooms.forEach { it.left(this) } }
        remotes.forEach { it.connected = false }
        remotes.clear()
        if (wasConnected) listener.onDisconnected(this, null)
    }
}

class LocalParticipant internal constructor(
    val identity: String,
    private val audio: MutableList<LocalAudioTrack>,
    private val video: MutableList<LocalVideoTrack>
) {
    val sid: String = "PA" + Integer.toHexString(System.identityHashCode(this))
    val localAudioTracks: List<LocalAudioTrack> get() = audio.toList()
    val localVideoTracks: List<LocalVideoTrack> get() = video.toList()

    fun publishTrack(track: LocalVideoTrack): Boolean =
        !track.released && !video.contains(track) && video.add(track)

    fun unpublishTrack(track: LocalVideoTrack): Boolean = video.remove(track)
}

/**
 * Another participant of the room: shows what its local participant publishes, from a moment after
 * it joined, when its video tracks are subscribed and the listener hears of each.
 */
class RemoteParticipant internal constructor(private val local: LocalParticipant) {
    interface Listener {
        fun onVideoTrackSubscribed(
            remoteParticipant: RemoteParticipant,
            remoteVideoTrackPublication: RemoteVideoTrackPublication,
            remoteVideoTrack: RemoteVideoTrack
        )
    }

    private var listener: Listener? = null
    private var subscribed = false
    internal var connected = true
    val sid: String get() = local.sid
    val identity: String get() = local.identity
    /**
     * Empty until the subscription post has run; the SDK instead lists each publication as soon as
     * it is known and gives it a null track until it is subscribed.
     */
    val remoteVideoTracks: List<RemoteVideoTrackPublication>
        get() = if (!subscribed) emptyList()
        else local.localVideoTracks.map { RemoteVideoTrackPublication(RemoteVideoTrack(it)) }

    init {
        Video.main.post {
            if (connected) {
                subscribed = true
                remoteVideoTracks.forEach { listener?.onVideoTrackSubscribed(this, it, it.remoteVideoTrack!!) }
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}

class RemoteVideoTrackPublication internal constructor(val remoteVideoTrack: RemoteVideoTrack?) {
    val isTrackSubscribed: Boolean get() = remoteVideoTrack != null
}

/** The far side of another participant's local video track: a sink added here is added there. */
class RemoteVideoTrack internal constructor(private val source: LocalVideoTrack) {
    val name: String get() = source.name
    fun addSink(sink: VideoSink) = source.addSink(sink)
    fun removeSink(sink: VideoSink) = source.removeSink(sink)
}

class LocalAudioTrack private constructor(enabled: Boolean) {
    var isEnabled = enabled
        private set
    internal var released = false

    fun enable(enabled: Boolean) {
        if (!released) isEnabled = enabled
    }

    fun release() {
        released = true
    }

    companion object {
        /**
         * Always gives a track, where the SDK's create gives null when it cannot make one.
         */
        @JvmStatic
        fun create(context: Context, enabled: Boolean): LocalAudioTrack? = LocalAudioTrack(enabled)
    }
}

class LocalVideoTrack private constructor(
    enabled: Boolean, val videoCapturer: VideoCapturer, val videoFormat: VideoFormat?, val name: String
) {
    var isEnabled = enabled
        private set
    internal var released = false
    private val sinks = LinkedHashSet<VideoSink>()
    val sinkCount: Int get() = sinks.size

    fun enable(enabled: Boolean) {
        if (!released) isEnabled = enabled
    }

    fun addSink(sink: VideoSink) {
        if (!released) sinks.add(sink)
    }

    fun removeSink(sink: VideoSink) {
        sinks.remove(sink)
    }

    fun release() {
        released = true
        sinks.clear()
    }

    companion object {
        /**
         * Likewise never null here, unlike the SDK.
         */
        @JvmStatic
        fun create(context: Context, enabled: Boolean, capturer: VideoCapturer, name: String): LocalVideoTrack? =
            LocalVideoTrack(enabled, capturer, null, name)

        @JvmStatic
        fun create(context: Context, enabled: Boolean, capturer: VideoCapturer, format: VideoFormat): LocalVideoTrack? =
            LocalVideoTrack(enabled, capturer, format, "")
    }
}
