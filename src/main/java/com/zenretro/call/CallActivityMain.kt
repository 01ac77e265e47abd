/*
 * Full-screen call activity: onCreate reads "type_of_call" from the launching intent and puts
 * either an incoming-call fragment or a call fragment into callContainer; for outbound calls it
 * also asks OutgoingCallViewModel to dial. It then sets window flags so the screen turns on and
 * the activity can show over the lock screen, inflates the layout, and looks up the proximity
 * sensor and window attributes. While resumed it listens to the proximity sensor. When the sensor
 * reads near and the incoming screen is not showing, it zeroes brightness, blocks touches and
 * holds a proximity wake lock. restoreDefaults undoes all three on a far reading and in onDestroy.
 */
package com.zenretro.call

import android.Manifest
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import app.callui.CallFragment
import app.callui.IncomingCallFragment
import com.zenretro.app.R
import compat.LockScreenCompat
import dagger.android.AndroidInjection
import ui.binding.CallActivityBinding
import javax.inject.Inject
import net.gotev.sipservice.SipService
import app.bridge.ActionCallback
import app.sip.BaseActivity
import app.sipcall.OutgoingCallViewModel
import app.sipcall.OutgoingCallViewModelFactory

class CallActivityMain : BaseActivity(), SensorEventListener {

    private lateinit var binding: CallActivityBinding
    private lateinit var viewModelCallActivityMain: OutgoingCallViewModel
    private lateinit var sensorManager: SensorManager
    private lateinit var powerManager: PowerManager
    /**
     * Stays null when the reflective check in onCreate fails, so every acquire and release is
     * null-safe.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private val tag = CallActivityMain::class.java.simpleName
    /**
     * Null on devices without a proximity sensor; onResume then registers no listener and the
     * blanking never runs.
     */
    private var proximitySensor: Sensor? = null
    /**
     * Window attributes captured at the end of onCreate; setScreenBrightness edits this object and
     * writes it back to the window.
     */
    private lateinit var params: WindowManager.LayoutParams
    private lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var viewModelCallActivityMainFactory: OutgoingCallViewModelFactory

    /**
     * The fragment currently placed; onSensorChanged checks its type to skip blanking on the
     * incoming-call screen.
     */
    private var fragment: BaseFragment? = null
    /**
     * Set true by startCallFragment and false in onDestroy; an IncomingCallFragment alone leaves
     * it false.
     */
    var isCallActive: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before ViewModelProvider, because the factory is a lateinit injected
        // field.
        AndroidInjection.inject(this)
        viewModelCallActivityMain =
            ViewModelProvider(this, viewModelCallActivityMainFactory).get(
                OutgoingCallViewModel::class.java
            )

        var typeOfCall: String?
        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // The wake lock is only created when the platform accepts this wake lock level
        runCatching {
            // Reflection calls the hidden static validator with a null receiver; any thrown
            // exception skips onSuccess, so wakeLock stays null.
            val validateWakeLockParameters = PowerManager::class.java.getDeclaredMethod(
                "validateWakeLockParameters",
                *arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java)
            )
            validateWakeLockParameters.invoke(
                null,
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag
            )
        }.onSuccess {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag)
            // Without reference counting, one release undoes any number of acquire calls made by
            // repeated near readings.
            wakeLock?.setReferenceCounted(false)
        }

        typeOfCall = intent.getStringExtra("type_of_call")
        if (intent.getBooleanExtra(Intent.ACTION_ANSWER, false)) {
            typeOfCall = intent.getStringExtra("type_of_call")
        }

        // Any other value, including a missing extra, adds no fragment, and fragment stays null.
        when (typeOfCall) {
            "outbound_call" -> {
                startCallFragment(typeOfCall)
            }
            "inbound_call" -> {
                // The incoming screen gets the raw from and to extras, without the filtering that
                // startCallFragment applies.
                fragment = IncomingCallFragment()
                val bundle =
                    Bundle().apply {
                        putString(
                            "from", intent.getStringExtra("from")
                        )
                        putString("to", intent.getStringExtra("to"))
                    }
                fragment?.arguments = bundle
                // commitAllowingStateLoss lets the transaction go through even if state has
                // already been saved.
                supportFragmentManager.beginTransaction().replace(
                    R.id.callContainer,
                    fragment as BaseFragment,
                    IncomingCallFragment::class.java.simpleName
                ).commitAllowingStateLoss()
            }
            "accept_call" -> {
                startCallFragment(typeOfCall)
            }
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        /**
         * For accepting call while in lock screen
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            //set the activity to launch over lock screen
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
            LockScreenCompat.showWhenLocked(this)
            LockScreenCompat.turnScreenOn(this)
            (getSystemService(KEYGUARD_SERVICE) as KeyguardManager)
                .requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback() {})
        } else {
            // Older releases get the same lock-screen behaviour through window flags.
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        // Inflating with a null parent gives a detached root; a null result throws with the
        // message "rootView".
        val view = layoutInflater.inflate(R.layout.call_activity_main_layout, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as FrameLayout
        binding = CallActivityBinding(layout, layout, 0)
        setContentView(layout)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        notificationManager = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        params = window.attributes

    }

    override fun onDestroy() {
        restoreDefaults()
        isCallActive = false
        super.onDestroy()
    }

    override fun onPause() {
        // Stops sensor callbacks while the activity is not in the foreground; onResume registers
        // again.
        sensorManager.unregisterListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        proximitySensor?.also { proximity ->
            sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Removes the incoming-call notification posted under tag "inbound_tag" with
            // SipService.INCOMING_CALL_ID, on Android Q and later only.
            notificationManager.cancel("inbound_tag", SipService.INCOMING_CALL_ID)
        }
    }


    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (fragment is IncomingCallFragment) return
        // Only an exact 0 counts as near; for example, a sensor reporting 5.0 goes to the else
        // branch and restores defaults.
        if (event?.sensor?.type == Sensor.TYPE_PROXIMITY
            && (event.values[0] == 0.0.toFloat()) /*near*/
        ) {
            setScreenBrightness(0f)

            //Disable touch screen while screen is dimmed
            binding.progressCont.isEnabled = false
            // Passing the flag as both value and mask sets only FLAG_NOT_TOUCHABLE and leaves the
            // other window flags unchanged.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // A PROXIMITY_SCREEN_OFF wake lock lets the platform turn the display off while the
            // object stays near.
            wakeLock?.acquire()
        } else if (event?.sensor?.type == Sensor.TYPE_PROXIMITY) {
            restoreDefaults()
        }
    }

    private fun restoreDefaults() {
        // A brightness of -1 means no override, so the window goes back to the user's own
        // brightness.
        setScreenBrightness(-1f)
        // Turn touch screen interaction back on when proximity sensor is in "not near" state
        binding.progressCont.isEnabled = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        wakeLock?.release()
    }

    private fun setScreenBrightness(screenBrightness: Float) {
        val flagKeepScreenOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // Keep-screen-on is ORed in again on every call, both when dimming and when restoring.
        params.flags = params.flags or flagKeepScreenOn
        params.screenBrightness = screenBrightness
        window.attributes = params
    }

    fun startCallFragment(typeOfCall: String?) {
        isCallActive = true
        fragment = CallFragment()
        val from = intent.getStringExtra("from")
        val number = intent.getStringExtra("to")
        // Every character outside the class is removed; for example, "+1 (555) 010" becomes
        // "1555010". A missing "to" extra throws at the !! before any fragment is placed.
        val convertFrom: String = Regex("[^A-Za-z0-9\\\\s]").replace(number!!, "")
        val bundle =
            Bundle().apply {
                putString("type_of_call", typeOfCall)
                putString("from", from)
                putString("to", convertFrom)
            }
        fragment?.arguments = bundle
        supportFragmentManager.beginTransaction().replace(
            R.id.callContainer,
            fragment as BaseFragment,
            CallFragment::class.java.simpleName
        ).commitAllowingStateLoss()
        // Only outbound calls dial here; "accept_call" just shows the call fragment.
        if (typeOfCall == "outbound_call") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 on, Bluetooth scan and connect are runtime permissions, so
                // dialing happens inside the request callback; a null from returns from the
                // callback without dialing.
                ActionCallback(0, null, this)
                    .requestFor(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                    ).request {
                        viewModelCallActivityMain.makeCall(
                            convertFrom,
                            from ?: return@request,
                            true
                        )
                    }
            } else {
                // Before Android 12 no request is made, and a missing "from" extra throws at the
                // !!.
                viewModelCallActivityMain.makeCall(
                    convertFrom,
                    from!!,
                    true
                )
            }
        }
    }

    /**
     * The empty override stops the back button from closing the call screen.
     */
    override fun onBackPressed() {
    }

    companion object {
        const val defaultValue = 0
    }
}
