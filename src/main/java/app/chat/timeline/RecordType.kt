package app.chat.timeline

/** Kind of a stored record; MessageDb.type holds its ordinal. */
enum class RecordType {
    /**
     * MessageDb.type stores the ordinal, so keep this order.
     */
    MISSED_CALL,
    INCOMING_CALL,
    OUTGOING_CALL,
    VOICE_RECORD,
    TEXT_MESSAGE
}
