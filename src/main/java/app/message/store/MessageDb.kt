/*
 * Holds one stored message row keyed by uuid; several defaults are computed from earlier
 * constructor parameters, so they follow whatever startTime, endTime and isIncoming are passed.
 */
package app.message.store

import androidx.room.PrimaryKey

data class MessageDb(
    @PrimaryKey val uuid: String,
    val fromNumber: String,
    val toNumber: String,
    val message: String = "",
    val startTime: Long,
    val endTime: Long = 0L,
    val duration: Long = if (endTime == 0L) {
        0L
    } else {
        // Example: startTime 1000 and endTime 4000 give duration 3000, while endTime 0 keeps
        // duration 0.
        endTime - startTime
    },
    val type: Int,
    val isIncoming: Boolean,
    val country: String,
    val label: String,
    val identity: String = if (isIncoming) {
        toNumber
    } else {
        fromNumber
    },
    val isSent: Boolean = true,
    val status: Int = 0,
    // same value for both directions of a conversation
    val uniqueId: String =
        "${if (isIncoming) toNumber else fromNumber}${if (isIncoming) fromNumber else toNumber}",
    val isSeen: Boolean = !isIncoming,
)
