/*
 * Shows an incoming-call screen that rings and vibrates while visible and passes call events to
 * IncomingCallViewModel. The lifecycle sets things up in order: onAttach injects the factory,
 * onCreate builds the view model, onActivityCreated gets the audio manager and default ringtone,
 * onCreateView builds ChatBinding, and onViewCreated reads the "from" and "to" arguments and wires
 * listeners and observers. onStart starts vibration and ringing and onStop stops both, so they
 * restart each time the fragment returns to the foreground. onDestroyView clears pending handler
 * work and sets the audio mode back to normal.
 */
package app.callui

import android.content.Context
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import base.BaseFragment
import ui.binding.ChatBinding
import app.sipcall.IncomingCallViewModel
import app.sipcall.IncomingCallViewModelFactory
import app.ui.callbacks.FunctionObserver

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenretro.app.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class IncomingCallFragment(): BaseFragment() {

  /**
   * Injected in onAttach before super.onAttach, so it is already set when onCreate asks
   * ViewModelProvider for the view model.
   */
  @Inject lateinit var viewModelFactory: IncomingCallViewModelFactory
  lateinit var viewModelIncomingCall: IncomingCallViewModel

  /**
   * Stays null when onStart skips vibration, so the safe call in onStop then does nothing.
   */
  private var vibrator: Vibrator? = null
  private var ringtone: Ringtone? = null
  private lateinit var audioManager: AudioManager
  private val handler = Handler(Looper.getMainLooper())
  /**
   * onCreateView either assigns this or throws, so the non-null assertions in onViewCreated depend
   * on that call order.
   */
  var binding: ChatBinding? = null
  private val extras = Bundle()

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Assigned here because onStart reads ringerMode from it and onDestroyView resets its mode;
    // both run after this callback.
    audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val uri = android.provider.Settings.System.DEFAULT_RINGTONE_URI

    if (uri != null) {
      ringtone = RingtoneManager.getRingtone(activity, uri)
    }
  }

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModelIncomingCall = ViewModelProvider(this, viewModelFactory)[IncomingCallViewModel::class.java]
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.activity_incoming_call_layout, container, false)
    // i is reassigned before every lookup, so when one returns null it still holds that view's ID
    // and the exception below names the exact missing view.
    var i = R.id.InUser
    val ivUser: ImageView? = ViewBindings.findChildViewById(view, i)

    if (ivUser != null) {
      i = R.id.IncomingNumber
      val tvPhone: TextView? = ViewBindings.findChildViewById(view, i)

      if (tvPhone != null) {
        i = R.id.callAccept
        val fabAccept: FloatingActionButton? = ViewBindings.findChildViewById(view, i)

        if (fabAccept != null) {
          i = R.id.callDecline
          val fabDecline: FloatingActionButton? = ViewBindings.findChildViewById(view, i)

          if (fabDecline != null) {
            i = R.id.inbound
            val tvInbound: TextView? = ViewBindings.findChildViewById(view, i)

            if (tvInbound != null) {
              i = R.id.label
              val tvDeclineLabel: TextView? = ViewBindings.findChildViewById(view, i)

              if (tvDeclineLabel != null) {
                // ivUser and tvInbound are only checked for presence; the binding keeps the root
                // layout, phone text, both buttons and the label.
                val chatBinding = ChatBinding((view as ConstraintLayout), tvPhone, fabAccept, fabDecline, tvDeclineLabel)
                this.binding = chatBinding
                return view
              }
            }
          }
        }
      }
    }

    val missingId = view.resources.getResourceName(i)
    throw NullPointerException("Missing required view with ID: " + missingId)
  }

  override fun onDestroyView() {
    handler.removeCallbacksAndMessages(null)
    // Undoes the MODE_RINGTONE set in onStart, and runs even if ringing never started.
    audioManager.mode = AudioManager.MODE_NORMAL
    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()

    // No vibration while Do Not Disturb is on
    run vibration@{
      // zen_mode is 0 when Do Not Disturb is off; any other value returns from the labelled block
      // before vibrating, while a failed read is swallowed by runCatching and vibration goes
      // ahead.
      runCatching {
        val interruptionFilter =
          Settings.Global.getInt(context?.contentResolver, "zen_mode")

        if (interruptionFilter != 0) {
          return@vibration
        }
      }

      if (Build.VERSION.SDK_INT >= 26) {
        // Repeat index 0 loops the whole pattern until cancel() is called in onStop.
        val vibrationEffect = VibrationEffect.createWaveform(vibrationPattern, 0)
        val vibratorService = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        this.vibrator = vibratorService
        vibratorService.vibrate(vibrationEffect)
      } else {
        val vibratorService = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        this.vibrator = vibratorService
        vibratorService.vibrate(vibrationPattern, 0)
      }
    }

    // Only normal ringer mode plays the ringtone; silent and vibrate modes leave the audio mode
    // and ringtone alone, while vibration depends only on Do Not Disturb.
    if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
      audioManager.mode = AudioManager.MODE_RINGTONE
      ringtone?.play()
    }
  }

  override fun onStop() {
    ringtone?.stop()
    vibrator?.cancel()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding!!.secondView as FloatingActionButton).setOnClickListener(
        TimelineAttachmentReceiver(this, 0))
    (binding!!.thirdView as FloatingActionButton).setOnClickListener(
        TimelineAttachmentReceiver(this, 1))
    // A missing "to" closes the host activity instead of binding; a missing "from" is passed on as
    // an empty string.
    val from = arguments?.getString("from")
    val to = arguments?.getString("to")

    if (to == null) {
      activity?.finish()
    } else {
      viewModelIncomingCall.bindSources(from ?: "", to)
      // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
      // and added again on the next onViewCreated.
      viewModelIncomingCall.statusLiveData.observe(this.viewLifecycleOwner, FunctionObserver(FlexDialogAction(this, 0), 2))
      viewModelIncomingCall.declineSubject.observe(this.viewLifecycleOwner, FunctionObserver(FlexDialogAction(this, 1), 2))
      viewModelIncomingCall.answerSubject.observe(this.viewLifecycleOwner, FunctionObserver(FlexDialogAction(this, 2), 2))
      viewModelIncomingCall.callerLiveData.observe(this.viewLifecycleOwner, FunctionObserver(CallEventHandler(this, 0), 2))
      viewModelIncomingCall.labelLiveData.observe(this.viewLifecycleOwner, FunctionObserver(CallEventHandler(this, 1), 2))
      extras.putString("ring4_number", to)
      extras.putString("caller_id", from)
    }
  }

  companion object {
    /**
     * No initial delay, 1000 ms on, 1000 ms off, giving a 2-second cycle when looped.
     */
    private val vibrationPattern = longArrayOf(0L, 1000L, 1000L)
  }
}
