/*
 * Checks the text the incoming and outgoing call view holders put in their message text, feeding
 * each holder call messages built from code for a picked-up and a missed call.
 */
package com.zenretro.chat.customelements

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.timeline.CallStatus
import app.message.Message2
import com.zenretro.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import users.MessageUser
import java.util.Date

/** Call items: a picked-up call shows its duration as mm:ss, a missed one a fixed text per direction. */
@RunWith(RobolectricTestRunner::class)
class CallViewHolderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The holder's row is assembled from code with only three children, carrying the messageText,
     * messageTime and bubble ids, rather than inflated from a layout.
     */
    private fun row() = LinearLayout(context).apply {
        addView(TextView(context).apply { id = R.id.messageText })
        addView(TextView(context).apply { id = R.id.messageTime })
        addView(FrameLayout(context).apply { id = R.id.bubble })
    }

    /**
     * Direction is carried only by the sender id, "1" for an incoming call and "0" for an outgoing
     * one; the time is the epoch and the duration is in milliseconds.
     */
    private fun call(status: CallStatus, duration: Long, incoming: Boolean) =
        Message2("id", "", Date(0), MessageUser(if (incoming) "1" else "0"), 1, duration, status, "id", true, "+1555")

    @Test
    fun durationAndMissedText() {
        val incoming = IncomingCallViewHolder(row(), null)
        // 3725000 ms is 1 h 2 min 5 s, yet the expected text is "02:05": hours are not shown, only
        // the minutes within the hour and the seconds.
        incoming.c(call(CallStatus.PICKED_UP, 3725000, incoming = true))
        assertEquals(context.getString(R.string.call_in, "02:05"), incoming.messageText.text.toString())
        incoming.b(call(CallStatus.MISSED, 0, incoming = true))
        assertEquals(context.getString(R.string.missed_call), incoming.messageText.text.toString())

        val outgoing = OutgoingCallViewHolder(row(), null)
        // 61000 ms is one minute and one second, hence "01:01".
        outgoing.c(call(CallStatus.PICKED_UP, 61000, incoming = false))
        assertEquals(context.getString(R.string.call_out, "01:01"), outgoing.messageText.text.toString())
        outgoing.c(call(CallStatus.MISSED, 0, incoming = false))
        assertEquals(context.getString(R.string.canceled), outgoing.messageText.text.toString())
    }
}
