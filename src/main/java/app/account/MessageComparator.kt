package app.account

import app.message.store.MessageDb

/** Orders records newest first, by start time. */
class MessageComparator : Comparator<MessageDb> {
    /**
     * The arguments are reversed for newest first. Equal start times give 0, so a stable sort
     * keeps their order.
     */
    override fun compare(a: MessageDb, b: MessageDb): Int = b.startTime.compareTo(a.startTime)
}
