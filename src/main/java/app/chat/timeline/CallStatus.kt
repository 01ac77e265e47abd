package app.chat.timeline

/** How a call item ended; MessageDb.status holds its ordinal (0 for every item that is not a missed call). */
enum class CallStatus {
    /**
     * MessageDb.status stores the ordinal, so reordering would change what stored rows mean.
     */
    PICKED_UP,
    MISSED
}
