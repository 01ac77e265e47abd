package app.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import androidx.core.content.ContextCompat

/**
 * Routes call audio to a Bluetooth headset over SCO. The receivers follow the headset's connection
 * and the SCO link; [isRegistered] tells whether they are registered, [isScoStarted] whether SCO
 * was asked for.
 */
class BluetoothController(val context: Application, val handler: Handler) {

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var isRegistered = false
    var isScoStarted = false

    /** A headset that connects during a call gets the audio; one that leaves gives it back. */
    val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
                // Both actions are posted to handler, so connect and stop run on that handler's
                // thread in the order received.
                BluetoothProfile.STATE_CONNECTED -> handler.post { connectAudio() }
                BluetoothProfile.STATE_DISCONNECTED -> handler.post { stopSco() }
            }
        }
    }

    /** Turns the SCO route on once the link is up, and notes when it drops. */
    val scoStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
                // The route is switched on only when the link reports connected, not when SCO is
                // first asked for.
                AudioManager.SCO_AUDIO_STATE_CONNECTED -> audioManager.isBluetoothScoOn = true
                // Clearing the flag lets connectAudio ask for SCO again after a drop.
                AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> isScoStarted = false
            }
        }
    }

    /** Registers the receivers and, with a headset connected, starts SCO. */
    fun startBluetoothSco() {
        // The flag keeps a second start from registering the receivers twice.
        if (!isRegistered) {
            ContextCompat.registerReceiver(context, bluetoothStateReceiver,
                IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"),
                ContextCompat.RECEIVER_EXPORTED)
            ContextCompat.registerReceiver(context, scoStateReceiver,
                IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), ContextCompat.RECEIVER_EXPORTED)
            isRegistered = true
        }
        if (isHeadsetConnected()) connectAudio()
    }

    /** Asks for the SCO link, once, when the device supports it off-call. */
    fun connectAudio() {
        if (!isScoStarted && audioManager.isBluetoothScoAvailableOffCall) {
            audioManager.startBluetoothSco()
            isScoStarted = true
        }
    }

    fun stopBluetoothSco() {
        // Unregistering a receiver that is not registered throws, so the flag guards it; SCO is
        // stopped either way.
        if (isRegistered) {
            context.unregisterReceiver(bluetoothStateReceiver)
            context.unregisterReceiver(scoStateReceiver)
            isRegistered = false
        }
        stopSco()
    }

    private fun stopSco() {
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
        isScoStarted = false
    }

    @Suppress("MissingPermission")
    private fun isHeadsetConnected(): Boolean = try {
        BluetoothAdapter.getDefaultAdapter()?.getProfileConnectionState(BluetoothProfile.HEADSET) ==
            BluetoothProfile.STATE_CONNECTED
    } catch (e: SecurityException) {
        false
    }
}
