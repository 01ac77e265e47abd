/*
 * Long-press handler: mode 0 clears the dialpad input, and any other mode copies the timeline's
 * number to the clipboard in international format. It always returns true, so the event counts as
 * consumed.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import com.zenretro.chat.ChatTimeline
import com.zenretro.customelements.DialpadCustomView
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import util.ShareUtils

class LongClickHandler(
    private val context: KeyEvent.Callback,
    private val mode: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View) : Boolean {
        when(mode) {
            0 ->  {
                (context as DialpadCustomView).input.text?.clear()
            }

            else -> {
                val timeline = context as ChatTimeline
                // For an incoming call this is the caller's number; otherwise it is the dialed
                // number.
                val number = if (timeline.isIncomingCall) timeline.sourceNumber else timeline.destinationNumber
                val phoneUtil = PhoneNumberUtil.createInstance(v.context)
                // falls back to the raw number when it cannot be formatted
                val formatted = runCatching {
                    // Adding "+" lets parse read the number as international, so no default region
                    // is needed.
                    phoneUtil.format(phoneUtil.parse("+".plus(number), ""), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                }.getOrDefault(number)
                ShareUtils.copyToClipboard(v.context, formatted)
            }
        }
        return true
    }
}
