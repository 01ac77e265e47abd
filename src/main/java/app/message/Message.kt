/*
 * Represents a chat message or call entry in the chat kit's IMessage form: createdAt reads the
 * createdAd field, and userId reads the user's code. The second constructor fills finished and
 * path with null and keeps the given duration.
 */
package app.message

import app.chat.timeline.CallStatus
import com.stfalcon.chatkit.commons.models.IMessage
import users.MessageUser
import java.util.Date

/**
 * Equality and copy cover all twelve properties, including isSent and identity.
 */
data class Message(
    override val id: String,
    override val text: String,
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
) : IMessage {
    override val createdAt: Date get() = createdAd
    override val userId: String get() = user.code

    /** The mappers' form: no finished time and no path. */
    constructor(id: String, text: String, createdAd: Date, user: MessageUser, type: Int, duration: Long,
                status: CallStatus, uuid: String?, isSent: Boolean, identity: String) :
            this(id, text, createdAd, null, user, type, null, duration, status, uuid, isSent, identity)
}
