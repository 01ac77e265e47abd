/*
 * Phone-number formatting watcher shared by three screens, with the mode choosing what happens
 * after each edit. Mode 0 serves the dialpad: when the text grows, it plays a tone for the last
 * character and sends it as DTMF on the current call. Mode 1 only records the length in the
 * add-contact dialog. The activity constructor sets mode 2, which formats only when contact
 * permission has been granted.
 */
package app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import androidx.core.content.ContextCompat
import app.adapters.ListenerAdapter
import app.callui.CallFragment
import app.contacts.AddContactDialogFragment
import com.zenretro.customelements.DialpadCustomView
import com.zenretro.message.NewMessageActivity
import net.gotev.sipservice.SipServiceCommand

class InputTextWatcher : PhoneNumberFormattingTextWatcher {

    private val mode: Int
    private val target: Any

    constructor(target: Any, countryCode: String, mode: Int) : super(countryCode) {
        this.mode = mode
        this.target = target
    }

    constructor(activity: NewMessageActivity) : super() {
        this.mode = 2
        this.target = activity
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                super.afterTextChanged(s)
                val dialerView = target as DialpadCustomView
                // super has already formatted s, so the comparison uses the formatted length. For
                // example, if lastLength is 3 and "5551" arrives, "1" is sent; a deletion sends
                // nothing.
                if ((s?.length ?: 0) > dialerView.lastLength) {

                    // The listener must be a ListenerAdapter whose target is a CallFragment.
                    dialerView.digitalListener?.let {
                        val digit = s.toString().last().toString()
                        (it as ListenerAdapter).target as CallFragment
                        val callFragment = it.target as CallFragment
                        callFragment.apply {
                            if (digit.isNotEmpty()) {

                                // Stopping first keeps quick presses from overlapping. In
                                // ToneGenerator, tone types 0–9 are the DTMF digits, each played
                                // here for 300 ms.
                                toneGenerator.stopTone()
                                toneGenerator.startTone(
                                    when (digit) {
                                        "" -> 0
                                        " " -> 0
                                        "*" -> 10
                                        "#" -> 11
                                        "+" -> 0
                                        else -> digit.toInt()
                                    }, 300
                                )

                                // DTMF goes to the account's idUri and the callId stored when the
                                // call started ringing or connected.
                                viewModelCall.sipManager.apply {
                                    SipServiceCommand.sendDTMF(
                                        application, sipAccount2.idUri, callId, digit
                                    )
                                }
                            }
                        }
                    }

                    dialerView.lastLength = s?.length ?: 0
                } else {
                    // lastLength is updated on both paths, so after a deletion the next typed
                    // character still counts as growth.
                    dialerView.lastLength = s?.length ?: 0
                }
            }

            1 -> {
                super.afterTextChanged(s)
                val dialogFragment = target as AddContactDialogFragment
                dialogFragment.lastLength = s?.length ?: 0
            }

            else -> {
                // Without READ_CONTACTS the text stays exactly as typed.
                if (ContextCompat.checkSelfPermission(
                        target as NewMessageActivity,
                        Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    super.afterTextChanged(s)
                }
            }
        }
    }
}
