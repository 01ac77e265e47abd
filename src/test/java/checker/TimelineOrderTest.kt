package checker

import app.chat.timeline.CallStatus
import app.chat.timeline.RecordType
import app.message.Message2
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.m_2
import com.zenretro.app.R
import com.zenretro.chat.customelements.IncomingCallViewHolder
import com.zenretro.chat.customelements.IncomingMMSViewHolder
import com.zenretro.chat.customelements.IncomingTextViewHolder
import com.zenretro.chat.customelements.OutgoingCallViewHolder
import com.zenretro.chat.customelements.OutgoingMMSViewHolder
import com.zenretro.chat.customelements.OutgoingTextViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import users.MessageUser
import java.util.Date

/**
 * The timeline's rows, registered as ChatTimeline does: each message gets its content type (text,
 * call, picture), positive when incoming and negative when outgoing; the newest message is at
 * index 0 and each day's messages are closed by that day's header (type 130).
 */
@RunWith(RobolectricTestRunner::class)
class TimelineOrderTest {
    /**
     * Milliseconds in a day, 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    private fun message(id: String, text: String, time: Long, type: RecordType, incoming: Boolean) =
        Message2(id, text, Date(time), MessageUser(if (incoming) "1" else "0", 2), type.ordinal, 0L,
            CallStatus.PICKED_UP, id, true, "+12125550100")

    private fun adapter(): m_2 {
        val checker = MessageContentChecker(4)
        // Content-type bytes: 2 call, 1 text, 4 picture. A row's view type is that byte, made
        // negative for outgoing.
        val holders = MessageHolders()
            .registerContentType(2.toByte(), IncomingCallViewHolder::class.java, R.layout.incoming_call_layout,
                OutgoingCallViewHolder::class.java, R.layout.outcoming_call_layout, checker)
            .registerContentType(1.toByte(), IncomingTextViewHolder::class.java, R.layout.incoming_text_layout,
                OutgoingTextViewHolder::class.java, R.layout.outgoing_text_layout, checker)
            .registerContentType(4.toByte(), IncomingMMSViewHolder::class.java, R.layout.incoming_mms_layout,
                OutgoingMMSViewHolder::class.java, R.layout.outgoing_mms_layout, checker)
        return m_2().apply { b = holders }
    }

    @Test
    fun typesDirectionsAndDayHeaders() {
        val list = adapter()
        // a page loaded from the store, newest first
        list.addToEnd(listOf(
            message("c", "content://media/1", 2 * day + 10, RecordType.TEXT_MESSAGE, incoming = false),
            message("b", "see https://example.org", 2 * day, RecordType.TEXT_MESSAGE, incoming = true),
            message("a", "", day, RecordType.MISSED_CALL, incoming = true)))
        // c is outgoing and its text is a content URI, so it is -4 although its record type is
        // text. b, incoming text with a link, is 1. Then comes day 2's header, a as a call (2),
        // and day 1's header.
        assertEquals(listOf(-4, 1, 130, 2, 130), (0 until list.itemCount).map(list::getItemViewType))

        // a new message of the same day goes to the bottom without a new header
        list.d(message("d", "hi", 2 * day + 20, RecordType.TEXT_MESSAGE, incoming = false))
        assertEquals(listOf("d", "c", "b"), list.items.take(3).map { (it.item as Message2).id })
        assertEquals(-1, list.getItemViewType(0))
        // one of the next day opens its own day
        list.d(message("e", "next day", 3 * day, RecordType.TEXT_MESSAGE, incoming = true))
        // e falls on day 3: incoming text (1), then its day's header (130), then d (-1).
        assertEquals(listOf(1, 130, -1), (0 until 3).map(list::getItemViewType))

        list.delete("e")
        // indexOfMessage gives -1 for an id no longer present.
        assertEquals(-1, list.indexOfMessage("e"))
    }
}
