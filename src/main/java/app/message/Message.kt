package app.message

import app.chat.timeline.CallStatus
import users.MessageUser
import java.util.Date

/**
 * Message shown in the chat timeline; finished and path are null unless set, and duration defaults
 * to 0.
 */
data class Message(
    val id: String,
    val text: String,
    val createdAd: Date,
    val finished: Date? = null,
    val user: MessageUser,
    val type: Int,
    val path: String? = null,
    val duration: Long = 0,
    val status: CallStatus,
    val uuid: String?,
    val isSent: Boolean,
    val identity: String
)
