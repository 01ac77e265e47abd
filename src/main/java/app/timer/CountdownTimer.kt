package app.timer

import android.os.CountDownTimer
import com.zenretro.payment.PriceActivity
import java.util.concurrent.TimeUnit

/**
 * The wait after a purchase starts: counts the price screen's remaining seconds down and ends its
 * processing state when the time is up.
 */
class CountdownTimer(millis: Long, private val activity: PriceActivity) : CountDownTimer(millis, 500) {
    override fun onTick(millisUntilFinished: Long) {
        // onTick runs every 500 ms. toSeconds truncates, so 1,999 ms left shows as 1.
        activity.remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
    }

    override fun onFinish() {
        // The last tick can come before zero, so the count is set to 0 explicitly here.
        activity.remainingSeconds = 0
        activity.processing = false
    }
}
