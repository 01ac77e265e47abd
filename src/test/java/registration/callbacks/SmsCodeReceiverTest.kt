/*
 * Runs SmsCodeReceiver under Robolectric by handing it a hand-built retriever broadcast and
 * recording what reaches its callback; a fresh receiver and list per delivery keep one case from
 * leaking into the next.
 */
package registration.callbacks

import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sign-in code read from the SMS that the retriever hands over. */
@RunWith(RobolectricTestRunner::class)
class SmsCodeReceiverTest {
    private fun deliver(status: Int, message: String?, action: String = SmsRetriever.SMS_RETRIEVED_ACTION): List<String> {
        val codes = ArrayList<String>()
        val receiver = SmsCodeReceiver().apply { callback = { codes.add(it) } }
        val intent = Intent(action)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent)
        return codes
    }

    @Test
    fun theFirstCodeOfASuccessfulRetrievalReachesTheCallback() {
        // The message holds two dashed codes; only the first, 123-456, may reach the callback, and
        // only once.
        assertEquals(listOf("123-456"), deliver(CommonStatusCodes.SUCCESS, "Your code: 123-456, not 999-999"))
    }

    @Test
    fun noCallbackWithoutACodeOnATimeoutOrForAnotherAction() {
        // Each case misses one condition: an undashed code, a timeout status, and an action other
        // than SMS_RETRIEVED_ACTION.
        assertEquals(emptyList<String>(), deliver(CommonStatusCodes.SUCCESS, "Your code: 123456"))
        assertEquals(emptyList<String>(), deliver(CommonStatusCodes.TIMEOUT, "Your code: 123-456"))
        assertEquals(emptyList<String>(), deliver(CommonStatusCodes.SUCCESS, "123-456", "other.action"))
    }
}
