/*
 * Drives the in-call screen. Dagger fills the injected fields on attach, onCreate builds the
 * CallViewModel, and onCreateView inflates the layout and builds the binding by hand.
 * onViewCreated then reads the call arguments, gives the view model its numbers, lookups and a
 * 20-tick timer, wires buttons and observers, and takes call audio. onDestroyView reverses this:
 * it unregisters the receiver, disposes the subscription and tone generator, resets the SIP
 * manager, logs the finished-call event, and restores audio mode and focus. The audio helpers
 * depend on order: setCallAudioMode(true) saves the mode that setCallAudioMode(false) restores,
 * and both need audioManager from onViewCreated.
 */
package app.callui

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import ui.binding.CallFragmentBinding
import app.bluetooth.BluetoothController
import app.adapters.ListenerAdapter
import app.api.ResponseMapper
import app.rx.AppSchedulers
import app.sip.AppEventReceiver
import app.sip.BaseActivity
import app.sipcall.CallActionFunction
import app.sipcall.CallCompleteAction
import app.sipcall.CallViewModel
import app.sipcall.CallViewModelFactory
import base.BaseFragment
import app.ui.callbacks.FunctionObserver
import app.ui.events.FragmentEventObserver
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenretro.app.R
import com.zenretro.customelements.DialpadCustomView
import com.zenretro.ui.mainscreen.BaseScreenActivity

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.gotev.sipservice.SipServiceCommand

import org.apache.hc.core5.http.nio.ssl.a_2

class CallFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactoryCall: CallViewModelFactory
    /**
     * Set in onCreate from viewModelFactoryCall, so it must not be read earlier.
     */
    lateinit var viewModelCall: CallViewModel

    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Assigned in onViewCreated only after the to-number check passes, so an early return leaves
     * it unset.
     */
    lateinit var audioManager: AudioManager
    var isAudioFocusRequested = false
    var isSpeakerOn = false
    var isMicMuted = false
    var isRecording = false
    var isCallConnected = false
    /**
     * The mode captured by setCallAudioMode(true) and written back by setCallAudioMode(false); it
     * stays 0 if enabling never ran.
     */
    var previousAudioMode: Int = 0
    /**
     * Held only on API 26 and above, so the same request object can be abandoned later; it is
     * cleared after abandoning.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    var isCallActive = false

    /**
     * Built in onCreateView and nulled in onDestroyView; the !! uses in onViewCreated rely on
     * onCreateView running first.
     */
    var binding: CallFragmentBinding? = null

    @Inject
    lateinit var bluetoothController: BluetoothController

    var fromNumber: String? = null
    var toNumber: String? = null
    /**
     * Starts as the empty disposable, so onDestroyView can dispose it even if nothing was ever
     * assigned.
     */
    var subscription: Disposable = EmptyDisposable.INSTANCE
    /**
     * onViewCreated overwrites this with the type_of_call argument, which may be null.
     */
    var callType: String? = ""

    /**
     * The start and finish events share one bundle; the finish event's putString calls replace the
     * values stored at start.
     */
    val analyticsParams = Bundle()

    var recordingName = ""
    /**
     * Created with the fragment at full volume (ToneGenerator takes 0 to 100) and released in
     * onDestroyView.
     */
    val toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, 100)




    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields, including the factory read
        // in onCreate, are filled before lifecycle code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through the injected factory, so the view model outlives each
        // view created under it.
        viewModelCall = ViewModelProvider(this, viewModelFactoryCall).get(CallViewModel::class.java)
    }

    /**
     * Registered in onCreateView and unregistered in onDestroyView, matching the view's lifetime.
     */
    val registrationReceiver = AppEventReceiver(this, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        registrationReceiver.register(context)

        viewModelCall.sipManager.let { sipManager ->
            val sipAccount = sipManager.sipAccount
            val idUri = sipAccount.idUri

            // Sends the SIP service a registration-status request for this account's id URI, after
            // the receiver above is registered.
            SipServiceCommand.getRegistrationStatus(sipManager.context, sipAccount.idUri)
        }

        val view = inflater.inflate(R.layout.call_activity_layout, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.callEndButton
        // Each lookup first sets missingId to the id it is about to find, so a null result leaves
        // that id for the exception. For example, if dialPad is absent, the chain falls through
        // with missingId equal to R.id.dialPad.
        val callEndButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.callEndButton)
        if (callEndButton != null) {
            missingId = R.id.callFrom
            val callFrom = ViewBindings.findChildViewById<TextView>(view, R.id.callFrom)
            if (callFrom != null) {
                missingId = R.id.callerName
                val callerName = ViewBindings.findChildViewById<TextView>(view, R.id.callerName)
                if (callerName != null) {
                    missingId = R.id.dialPad
                    val dialPad = ViewBindings.findChildViewById<DialpadCustomView>(view, R.id.dialPad)
                    if (dialPad != null) {
                        missingId = R.id.guideline
                        // guideline, photo, swap and user are only checked for presence; they are
                        // not passed to the binding.
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
                            missingId = R.id.keyboard
                            val keyboard = ViewBindings.findChildViewById<ImageButton>(view, R.id.keyboard)
                            if (keyboard != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                val root = view as ConstraintLayout
                                missingId = R.id.mute
                                val mute = ViewBindings.findChildViewById<ImageButton>(view, R.id.mute)
                                if (mute != null) {
                                    missingId = R.id.onHold
                                    val onHold = ViewBindings.findChildViewById<ImageButton>(view, R.id.onHold)
                                    if (onHold != null) {
                                        missingId = R.id.photo
                                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.photo) != null) {
                                            missingId = R.id.record
                                            val record = ViewBindings.findChildViewById<ImageButton>(view, R.id.record)
                                            if (record != null) {
                                                missingId = R.id.speaker
                                                val speaker = ViewBindings.findChildViewById<ImageButton>(view, R.id.speaker)
                                                if (speaker != null) {
                                                    missingId = R.id.swap
                                                    if (ViewBindings.findChildViewById<ImageButton>(view, R.id.swap) != null) {
                                                        missingId = R.id.time
                                                        val time = ViewBindings.findChildViewById<TextView>(view, R.id.time)
                                                        if (time != null) {
                                                            missingId = R.id.user
                                                            if (ViewBindings.findChildViewById<ImageButton>(view, R.id.user) != null) {
                                                                // Reached only when all fourteen lookups found their
                                                                // view.
                                                                binding = CallFragmentBinding(
                                                                    root, callEndButton, callFrom, callerName, dialPad,
                                                                    keyboard, mute, onHold, record, speaker, time
                                                                )
                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here; getResourceName turns the id into its package:type/name
        // form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        registrationReceiver.unregister(context)
        subscription.dispose()
        toneGenerator.release()
        isCallActive = false
        viewModelCall.sipManager.let { sipManager ->
            sipManager.callId = -1
            sipManager.subscriptions.clear()
        }

        // Analytics event for the finished call
        var event = "r4_outbound_call_finished"
        var number = toNumber

        // callType keeps the raw argument, because accept_call is rewritten only in the view
        // model's copy. Here, accept_call therefore takes the outbound names.
        if(callType == "inbound_call"){
            event = "r4_inbound_call_finished"
            number = fromNumber
        }

        // Outbound from A to B logs ring4_number B and destination_number A; inbound from A to B
        // logs ring4_number A and destination_number B.
        analyticsParams.putString("ring4_number", number)
        analyticsParams.putString("destination_number", if(callType == "inbound_call") toNumber else fromNumber)
        (activity as BaseActivity?)?.analytics?.logEvent(event, analyticsParams)

        // Skipped when onViewCreated returned before assigning audioManager; in that case no audio
        // state was changed.
        if (::audioManager.isInitialized) {
            // Speaker and mute are cleared before the saved mode is restored and focus is
            // released.
            audioManager.isSpeakerphoneOn = false
            audioManager.isMicrophoneMute = false
            setCallAudioMode(false)
        }
        // Nulled so the fragment does not keep the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        callType = bundle?.getString("type_of_call")
        fromNumber = bundle?.getString("from")
        toNumber  = bundle?.getString("to")
        val to = toNumber
        // Without a to number the host activity is finished and nothing below runs, audio setup
        // included.
        if (to == null) {
            activity?.finish()
            return
        }

        val viewModel = viewModelCall
        val from = fromNumber ?: ""
        var type = callType
        val disposables = viewModel.disposables
        if (type == "accept_call" || type == "inbound_call") {
            // The timer runs only for accept_call and inbound_call, after callAccepted is reset.
            // Each tick goes through CallActionFunction 1 and then 2, errors go to ResponseMapper
            // 17, and completion after the twentieth tick goes to CallCompleteAction.
            viewModel.callAccepted = false
            // One tick per second, at most 20 ticks
            val timer = Observable.interval(1L, TimeUnit.SECONDS).take(20L)
                .map(a_2(CallActionFunction(viewModel, 1), 28))
                .subscribe(
                    a_2(CallActionFunction(viewModel, 2), 29),
                    a_2(ResponseMapper(17) as (Any?) -> Any?, 0),
                    CallCompleteAction(viewModel, 2)
                )
            // Added to the view model's disposables, not to subscription.
            disposables.add(timer)
        }
        // Removes every character except ASCII letters, digits and backslash, spaces included: "+1
        // (555) 010-0199" becomes "15550100199".
        val cleanedTo = Regex("[^A-Za-z0-9\\\\s]").replace(to, "")
        if (type == "accept_call") {
            // From here on accept_call counts as inbound, but only in this local copy.
            type = "inbound_call"
        }
        viewModel.callType = type
        // Inbound from A to B gives destinationNumber B and ownNumber A; outbound gives
        // destinationNumber A and ownNumber B. ownNumber reads the view model's callType, so that
        // must be set first.
        viewModel.destinationNumber = if (type == "inbound_call") cleanedTo else from
        viewModel.ownNumber = if (viewModel.callType != "inbound_call") cleanedTo else from
        // the call's two numbers as the screen holds them; a voice note of the call is stored under them
        viewModel.callId = from
        viewModel.remoteUri = cleanedTo
        val scheduler = AppSchedulers.io
        // Both lookups subscribe on AppSchedulers.io with no observeOn, so their handlers run on
        // that scheduler's threads. The identity is looked up by destinationNumber and the contact
        // name by ownNumber.
        disposables.add(
            viewModel.identitiesRepo.findIdentity(viewModel.destinationNumber).subscribeOn(scheduler)
                .subscribe(a_2(CallActionFunction(viewModel, 3), 3), a_2(ResponseMapper(19) as (Any?) -> Any?, 25))
        )
        disposables.add(
            viewModel.contactsRepository.resolveContactName(viewModel.ownNumber).subscribeOn(scheduler)
                .subscribe(a_2(CallActionFunction(viewModel, 0), 26), a_2(ResponseMapper(16) as (Any?) -> Any?, 27))
        )

        // The binding is non-null here because onCreateView built it; each CallButtonClickListener
        // index selects its own action.
        binding!!.fabBackground.setOnClickListener(CallButtonClickListener(this, 0))

        // Observed with viewLifecycleOwner, so these observers are removed when the view is
        // destroyed.
        viewModelCall.countryLiveData.observe(viewLifecycleOwner, FragmentEventObserver(this, 2))
        viewModelCall.uuidLiveData.observe(viewLifecycleOwner, FunctionObserver(CallFragmentUpdater(this, 0), 1))
        viewModelCall.labelLiveData.observe(viewLifecycleOwner, FunctionObserver(CallFragmentUpdater(this, 1), 1))

        // Must be set before setCallAudioMode(true) at the end reads it; with a null context this
        // cast throws.
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        binding!!.toolbarChat.setOnClickListener(CallButtonClickListener(this, 1))
        binding!!.tintBackground.setOnClickListener(CallButtonClickListener(this, 2))
        binding!!.cdr.setOnClickListener(CallButtonClickListener(this, 3))
        binding!!.lifetimeOneday.setOnClickListener(CallButtonClickListener(this, 4))
        (binding!!.dialpadGroup as DialpadCustomView).digitalListener = ListenerAdapter(this, 15)
        binding!!.toolbarChatBtnCallBack.setOnClickListener(CallButtonClickListener(this, 5))

        // Chosen the same way as in onDestroyView, with started in place of finished.
        var event = "r4_outbound_call_started"
        var number = toNumber
        if(callType == "inbound_call"){
            event = "r4_inbound_call_started"
            number = fromNumber
        }
        analyticsParams.putString("ring4_number", number)
        analyticsParams.putString("destination_number", if(callType == "inbound_call") toNumber else fromNumber)
        (activity as BaseActivity?)?.analytics?.logEvent(event, analyticsParams)

        // Takes call audio last, after audioManager is assigned; onDestroyView undoes it.
        setCallAudioMode(true)

    }

    /** Seconds of the connected call, counted by the receiver's timer; the call log takes them. */
    var elapsedSeconds = 0L
    /** The finished call is still to be logged (the receiver logs it once, on disconnect). */
    var isLogPending = true
    /** The other party's number (the view model's ownNumber; destinationNumber is the own number). */
    val phoneNumber: String get() = viewModelCall.ownNumber

    fun onTimerTick(tick: Long) {
        // Tick n means n+1 seconds have passed: tick 64 stores 65 and shows 01:05. The safe calls
        // keep ticks after onDestroyView from touching the views.
        elapsedSeconds = tick + 1
        (binding?.expire as TextView?)?.text = String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60)
    }

    /**
     * Returns 0 until the first tick arrives.
     */
    fun callDuration(): Long = elapsedSeconds

    fun openMainScreen() {
        startActivity(Intent(context, BaseScreenActivity::class.java))
        // Finishing the host after the start keeps back navigation from returning to this screen.
        activity?.finish()
    }

    /**
     * With true, it saves the current mode, requests transient focus and switches to
     * MODE_IN_COMMUNICATION. With false, it restores the saved mode and abandons focus, so calls
     * must pair true before false.
     */
    fun setCallAudioMode(enable: Boolean) {
        if (enable) {
            previousAudioMode = audioManager.mode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A request that accepts delayed gain must have a listener, or build() throws
                // IllegalStateException.
                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(AudioFocusListener(0))
                    .build()
                audioFocusRequest = focusRequest
                audioManager.requestAudioFocus(focusRequest)
            } else {
                // Older versions pass no listener, so focus changes are not reported there.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            }
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        } else {
            audioManager.mode = previousAudioMode
            val request = audioFocusRequest
            // The request object exists only on API 26 and above after enabling; every other case
            // uses the legacy abandonAudioFocus(null).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
                audioManager.abandonAudioFocusRequest(request)
                audioFocusRequest = null
            } else {
                audioManager.abandonAudioFocus(null)
            }
        }
    }

    fun createRecordingUri(): String? {
        // RELATIVE_PATH and IS_PENDING need API 29, so older versions get null and nothing is
        // inserted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                // the platform's media store knows .wav as audio/x-wav only
                put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav")
                put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/CallRecordings")
                put(MediaStore.Audio.Media.DISPLAY_NAME, "${recordingName}.wav")
                // IS_PENDING 0 makes the new entry visible to other apps at once instead of hidden
                // until completed.
                put(MediaStore.Audio.Media.IS_PENDING, 0)
            }
            // Inserts a new MediaStore audio row named after recordingName and returns its URI as
            // a string.
            context?.contentResolver?.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues).toString()
        } else {
            null
        }
    }
}
