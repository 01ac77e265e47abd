/*
 * Runs a multi-party video call screen on the Twilio Video SDK. onCreate inflates and checks the
 * layout, picks the codecs, and builds the local audio track, the front-camera capturer and the
 * first video track. onResume turns call audio on, recreates or republishes the video track and
 * connects to the room named in the launch intent. onPause unpublishes and releases the video
 * track, restores audio and disconnects. Remote participants are mapped by sid to at most four
 * VideoView slots in participantViews, which attach and detach keep in step, while a main-thread
 * handler schedules hiding of the controls.
 */
package com.zenretro.chat.videochat

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import app.sip.BaseActivity
import app.callui.AudioFocusListener
import app.videochat.VideoChatViewModel
import app.videochat.VideoChatViewModelFactory
import app.videochat.ui.ControlsHideRunnable
import app.videochat.ui.RoomListener
import app.videochat.ui.VideoChatControlClickListener

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenretro.app.R
import com.twilio.video.Camera2Capturer
import com.twilio.video.ConnectOptions
import com.twilio.video.H264Codec
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.NetworkQualityConfiguration
import com.twilio.video.NetworkQualityVerbosity
import com.twilio.video.OpusCodec
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.Video
import com.twilio.video.VideoCodec
import com.twilio.video.VideoDimensions
import com.twilio.video.VideoFormat
import com.twilio.video.VideoTextureView
import com.twilio.video.VideoView
import com.twilio.video.Vp8Codec

import dagger.android.AndroidInjection

import ui.binding.TimelineBinding

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tvi.webrtc.HardwareVideoDecoderFactory
import tvi.webrtc.HardwareVideoEncoderFactory

class VideoChatActivity : BaseActivity() {
    var localVideoTrack: LocalVideoTrack? = null
    var localAudioTrack: LocalAudioTrack? = null
    private var audioCodec: OpusCodec? = null
    private var videoCodec: VideoCodec? = null
    private var room: Room? = null
    var localParticipant: LocalParticipant? = null
    /**
     * Audio mode saved by configureAudio(true) and restored by configureAudio(false); it stays 0
     * until the first save.
     */
    private var previousAudioMode: Int = 0
    /**
     * Set only on API 26 and up, so that the same request object can be abandoned later.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    private lateinit var audioManager: AudioManager
    /**
     * Kept after onCreate so that onResume can build a new video track from the same capturer once
     * onPause has released the old one.
     */
    private var capturer            : Camera2Capturer? = null
    lateinit var viewModelVideoChat      : VideoChatViewModel

    @Inject
    lateinit var viewModelFactory       : VideoChatViewModelFactory
    lateinit var binding        : TimelineBinding
    /**
     * Filled from the launch intent in onCreate, where a missing extra becomes an empty string.
     * onResume connects only when roomName and roomToken are both non-empty.
     */
    var roomName = ""
    var roomToken = ""
    var roomLink = ""
    override fun onCreate(savedInstanceState: Bundle?)  {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        val view = layoutInflater.inflate(R.layout.video_chat_activity, null, false)
        // Fails fast, with the resource name, when any required view is absent from the inflated
        // layout.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Looked up only to confirm it exists and the result is dropped, as with guidelineVertical
        // and mainCont below.
        ViewBindings.findChildViewById<ImageView>(view, R.id.InUser) ?: missingView(R.id.InUser)
        val addUser = ViewBindings.findChildViewById<ImageButton>(view, R.id.addUser) ?: missingView(R.id.addUser)
        val callEndButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.callEndButton) ?: missingView(R.id.callEndButton)
        val cameraButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.cameraButton) ?: missingView(R.id.cameraButton)
        val cameraPreview = ViewBindings.findChildViewById<VideoTextureView>(view, R.id.cameraPreview) ?: missingView(R.id.cameraPreview)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineVertical) ?: missingView(R.id.guidelineVertical)
        ViewBindings.findChildViewById<View>(view, R.id.mainCont) ?: missingView(R.id.mainCont)
        val microphoneButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.microphoneButton) ?: missingView(R.id.microphoneButton)
        val roomId = ViewBindings.findChildViewById<Toolbar>(view, R.id.roomId) ?: missingView(R.id.roomId)
        val rootLayout = view as ConstraintLayout
        val videoFour = ViewBindings.findChildViewById<VideoView>(view, R.id.videoFour) ?: missingView(R.id.videoFour)
        val videoOne = ViewBindings.findChildViewById<VideoView>(view, R.id.videoOne) ?: missingView(R.id.videoOne)
        val videoThree = ViewBindings.findChildViewById<VideoView>(view, R.id.videoThree) ?: missingView(R.id.videoThree)
        val videoTwo = ViewBindings.findChildViewById<VideoView>(view, R.id.videoTwo) ?: missingView(R.id.videoTwo)
        // The root layout fills two constructor positions. The code below reaches the views only
        // through the binding's own field names.
        binding = TimelineBinding(rootLayout, addUser, callEndButton, cameraButton, cameraPreview,
            microphoneButton, roomId, rootLayout, videoFour, videoOne, videoThree, videoTwo)
        setContentView(rootLayout)
        viewModelVideoChat              = ViewModelProvider(this, viewModelFactory).get(VideoChatViewModel::class.java)
        audioManager                    = getSystemService(AUDIO_SERVICE) as AudioManager

        audioCodec                      = OpusCodec()
        val encoderFactory              = HardwareVideoEncoderFactory(null, true, true)
        val decoderFactory              = HardwareVideoDecoderFactory(null)
        val availableVideoCodecs        = decoderFactory.supportedCodecs

        // H.264 only when both the hardware decoder and encoder support it
        val h264                        = availableVideoCodecs.firstOrNull { it.name.equals("h264", true) }
        videoCodec = if (h264 != null && encoderFactory.supportedCodecs.any { it.name.equals("h264", true) }) {
            H264Codec()
        } else {
            Vp8Codec()
        }
        // canSave is passed as the new audio track's enabled flag, and onResume applies the same
        // flag again.
        localAudioTrack                 = LocalAudioTrack.create(this, viewModelVideoChat.canSave)
        val cameraManager               = getSystemService(CAMERA_SERVICE) as CameraManager
        // Picks the first camera whose lens faces front, or null when none does.
        val frontCamera = cameraManager.cameraIdList.firstOrNull {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        }

        val cameraCapturer              = Camera2Capturer(this, frontCamera ?: "")
        capturer                        = cameraCapturer
        // isFirst is the enabled flag for the video track. This first track is created with no
        // explicit format, unlike the 720p one that onResume builds.
        localVideoTrack = LocalVideoTrack.create(this, viewModelVideoChat.isFirst , cameraCapturer, "VIDEO")
        localVideoTrack?.addSink(binding.customChatLocalValue as VideoTextureView)
        setSupportActionBar    (binding.customChatToolbar as Toolbar)
        setupActionBar(this)
        // All five controls share one listener type. Each is told apart by the integer code 0 to 4
        // passed along with this activity.
        binding.customChatBobBottomChange.setOnClickListener(VideoChatControlClickListener(this, 1))
        binding.customChatOptionsBtn.setOnClickListener(VideoChatControlClickListener(this, 2))
        binding.customChatCall.setOnClickListener(VideoChatControlClickListener(this, 3))
        binding.customChatVideoInfoLayout.setOnClickListener(VideoChatControlClickListener(this, 4))
        // While this screen is in front, the hardware volume keys adjust the voice-call stream.
        volumeControlStream             = AudioManager.STREAM_VOICE_CALL
        this.roomName        = intent.getStringExtra("room_name").orEmpty()
        this.roomToken       = intent.getStringExtra("room_token").orEmpty()
        this.roomLink        = intent.getStringExtra("room_link").orEmpty()
        binding.customChatBackBtn.setOnClickListener(VideoChatControlClickListener(this , 0))
        viewModelVideoChat.lastSeenKey  = intent.getStringExtra("active_room_identity").orEmpty()
    }

    /**
     * onPause has normally already released and nulled the video track, so the safe call skips it
     * here. Clearing roomName and roomToken stops any later onResume on this instance from
     * connecting.
     */
    override fun onDestroy()  {
        localVideoTrack?.release()
        localAudioTrack?.release()
        roomName = ""
        roomToken = ""
        super.onDestroy()
    }

    /**
     * The order matters: the track is unpublished before it is released, then set to null so that
     * onResume knows to build a new one. Pending control-hide callbacks are cancelled so that none
     * runs while paused.
     */
    override fun onPause() {
        localVideoTrack?.let {
            localParticipant?.unpublishTrack(it)
        }
        localVideoTrack?.release()
        localVideoTrack = null
        localAudioTrack?.enable(false)
        audioManager.isSpeakerphoneOn = false
        configureAudio(false)
        room?.disconnect()
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    /**
     * Runs after onCreate and after every onPause. Controls are shown, audio is routed to the
     * speaker and set up for communication, and only then does the room connect.
     */
    override fun onResume() {
        super.onResume()
        showControls()
        audioManager.isSpeakerphoneOn = true
        if (localVideoTrack == null) {
            // Rebuilt at 1280x720 and 30 fps from the kept capturer whenever onPause has cleared
            // the track.
            localVideoTrack = LocalVideoTrack.create(this, viewModelVideoChat.isFirst, capturer!!, VideoFormat(VideoDimensions.HD_720P_VIDEO_DIMENSIONS, 30))
        }

        localVideoTrack?.addSink(binding.customChatLocalValue as VideoTextureView)
        // On the first resume localParticipant may still be null, so nothing is published here.
        // The track still reaches the room through the connect options below.
        localVideoTrack?.let {
            localParticipant?.publishTrack(it)
        }
        localAudioTrack?.enable(viewModelVideoChat.canSave)
        configureAudio(true)
        if (roomName.isNotEmpty() && roomToken.isNotEmpty()) {
            val connectOptionsBuilder = ConnectOptions.Builder(roomToken)
                .enableDominantSpeaker(true)
                .enableNetworkQuality(true)
                .roomName(roomName)

            // Uses minimal network-quality verbosity for both local and remote participants.
            connectOptionsBuilder.networkQualityConfiguration(
                NetworkQualityConfiguration(
                    NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL,
                    NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL
                )
            )

            localAudioTrack?.let { connectOptionsBuilder.audioTracks(listOf(it)) }
            localVideoTrack?.let { connectOptionsBuilder.videoTracks(listOf(it)) }

            // Each list holds a single preferred codec: Opus for audio, and the H.264 or VP8
            // choice made in onCreate for video.
            connectOptionsBuilder.preferAudioCodecs(listOf(audioCodec))
            connectOptionsBuilder.preferVideoCodecs(listOf(videoCodec))

            // Each connect replaces room; the room from the previous resume was disconnected in
            // onPause.
            room = Video.connect(this, connectOptionsBuilder.build(), RoomListener(this))
        }
    }

    /**
     * Property initializers run at construction, so this handler and participantViews exist before
     * onCreate, even though they are declared further down.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads the button's tag, which must hold a non-null Boolean or the cast throws. true gives a
     * transparent tint and the circle_transparent foreground; false gives red and circle_red.
     * showControls sets the tag just before each call.
     */
    fun updateButtonTint(button: FloatingActionButton) {
        val isTransparent = button.tag as Boolean
        val tintColor: ColorStateList = if (isTransparent) {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.transparent))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
        }
        button.foreground = if (isTransparent) {
            ContextCompat.getDrawable(this, R.drawable.circle_transparent)
        } else {
            ContextCompat.getDrawable(this, R.drawable.circle_red)
        }

        button.backgroundTintList = tintColor
    }

    /**
     * true saves the current mode, takes transient audio focus (with voice-communication speech
     * attributes on API 26 and up), switches to MODE_IN_COMMUNICATION and unmutes the microphone.
     * false restores the saved mode and gives focus back.
     */
    fun configureAudio(setAudioValue: Boolean) {
        if (setAudioValue) {
            // Read before the mode changes below. Calls must alternate true and false, as onResume
            // and onPause do; otherwise MODE_IN_COMMUNICATION would be saved as the mode to
            // restore.
            previousAudioMode = audioManager.mode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val playbackAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                val focusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(playbackAttributes)
                        .setOnAudioFocusChangeListener(AudioFocusListener(1))
                        .build()
                audioManager.requestAudioFocus(focusRequest)
                audioFocusRequest = focusRequest
            } else {
                audioManager.requestAudioFocus(
                    null,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            audioManager.isMicrophoneMute = false
        } else {
            audioManager.mode = previousAudioMode
            val request = audioFocusRequest
            // Below API 26, or when no request was stored, the legacy call abandons focus instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
                audioManager.abandonAudioFocusRequest(request)
                audioFocusRequest = null
            } else {
                audioManager.abandonAudioFocus(null)
            }
        }
    }

    /**
     * Clears any earlier hide callback so that only one is pending, then posts a new one; each
     * call therefore restarts the five-second window. The tags are set before updateButtonTint,
     * which reads them.
     */
    fun showControls() {
        handler.removeCallbacksAndMessages(null)
        (binding.customChatBobBottomChange as FloatingActionButton).show()
        (binding.customChatOptionsBtn as FloatingActionButton).show()
        (binding.customChatCall as FloatingActionButton).show()
        binding.customChatBobBottomChange.tag = viewModelVideoChat.canSave
        updateButtonTint(binding.customChatBobBottomChange as FloatingActionButton)
        binding.customChatOptionsBtn.tag = viewModelVideoChat.isFirst
        updateButtonTint(binding.customChatOptionsBtn as FloatingActionButton)
        handler.postDelayed(ControlsHideRunnable(this, 0), TimeUnit.SECONDS.toMillis(5))
    }

    /**
     * Unhooks the leaving participant's first video track from its slot, hides the slot and drops
     * the mapping. It then empties every slot and reattaches each remaining participant from
     * scratch, so the slots are filled again starting at the first one.
     */
    fun detachParticipantVideo(remoteParticipant: RemoteParticipant) {
        participantViews[remoteParticipant.sid]?.let { videoView ->
            remoteParticipant.remoteVideoTracks.getOrNull(DEFAULT_INDEX)?.remoteVideoTrack?.removeSink(videoView)
            participantViews.remove(remoteParticipant.sid)

            videoView.visibility = View.GONE
        }

        // Reassign the remaining participants to the video slots from the start
        val copy = participantViews.toMap()
        participantViews.clear()

        binding.customChatVideoThumbnail.visibility = View.GONE
        binding.customChatVideoLocal.visibility = View.GONE
        binding.customChatVideoRemote.visibility = View.GONE
        binding.txtLifeTimeOneday.visibility = View.GONE
        val remoteParticipants = room?.remoteParticipants
        copy.forEach {
            remoteParticipants?.firstOrNull { participant -> it.key == participant.sid }?.let { participant ->
                participant.remoteVideoTracks.getOrNull(DEFAULT_INDEX)?.remoteVideoTrack?.removeSink(it.value)
                attachParticipantVideo(participant)
            }
        }
    }

    /**
     * Maps each participant's sid to its VideoView slot. It holds at most four entries, because
     * attachParticipantVideo gives up on a fifth; the initial capacity of 5 only sizes the table.
     */
    private val participantViews = HashMap<String, VideoView>(5)

    /**
     * A sid that is already mapped reuses its view. Otherwise the slot is chosen by how many are
     * mapped: the first goes to customChatVideoThumbnail, and the second goes to
     * customChatVideoRemote in portrait or customChatVideoLocal otherwise.
     */
    fun attachParticipantVideo(remoteParticipant: RemoteParticipant) {
        // The slot follows the number of participants already shown; the middle two swap with orientation
        val videoView = participantViews[remoteParticipant.sid] ?: run {
            val videoView = when (participantViews.size) {
                0 -> binding.customChatVideoThumbnail
                1 -> when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> binding.customChatVideoRemote
                    else -> binding.customChatVideoLocal
                }
                2 -> when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> binding.customChatVideoLocal
                    else -> binding.customChatVideoRemote
                }
                // The fourth takes this slot. A fifth or later participant returns without being
                // mapped or shown.
                3 -> binding.txtLifeTimeOneday
                else -> return
            } as VideoView

            participantViews[remoteParticipant.sid] = videoView
            videoView
        }
        val remoteVideoTrackPublication: RemoteVideoTrackPublication? = remoteParticipant.remoteVideoTracks?.getOrNull(DEFAULT_INDEX)
        // The slot becomes visible only when the participant has a video publication at index 0,
        // and it receives frames only once that publication has a track object.
        remoteVideoTrackPublication?.let {
            it.isTrackSubscribed
            videoView.visibility = View.VISIBLE
            val remoteVideoTrack: RemoteVideoTrack? = it.remoteVideoTrack
            remoteVideoTrack?.let {
                it.addSink(videoView)
            }
        }
    }

    companion object {
        /**
         * Only the first video publication of each participant is ever shown.
         */
        const val DEFAULT_INDEX = 0
    }
}
