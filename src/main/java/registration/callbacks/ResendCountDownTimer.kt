/*
 * Counts down to when a new code may be requested, updating the resend label once a second. When
 * time runs out it restores the resend text and attaches ConfirmCodeClickListener kind 1.
 */
package registration.callbacks

import android.os.CountDownTimer
import android.widget.TextView
import com.zenretro.app.R
import com.zenretro.registration.newflow.ConfirmCodeFragment
import java.util.concurrent.TimeUnit

class ResendCountDownTimer(millisInFuture: Long, val fragment: ConfirmCodeFragment, val code: String) : CountDownTimer(millisInFuture, 1000){
    override fun onTick(timeDiff: Long) {
        // Formats the remaining time as minutes and seconds; for example, 75000 ms is 75 s, giving
        // 1 minute and 15 seconds, shown as " 01:15". Whole hours are dropped by the modulo 3600.
        val time = String.format(" %02d:%02d", TimeUnit.MILLISECONDS.toSeconds(timeDiff) % 3600 / 60, TimeUnit.MILLISECONDS.toSeconds(timeDiff) % 60)
        (fragment.binding.resend as TextView).text = String.format(fragment.getString(R.string.resend_code_in, time))
    }

    override fun onFinish() {
        (fragment.binding.resend as TextView).text = fragment.getString(R.string.resend)
        (fragment.binding.resend as TextView).setOnClickListener(ConfirmCodeClickListener(fragment, code, 1))
    }
}
