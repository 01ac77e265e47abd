package users

/**
 * Sender of a timeline message: code "1" for the other party (incoming), "0" for this user
 * (outgoing). kind is the second value its callers give (2 in the chat timeline).
 */
data class MessageUser(val code: String, val kind: Int = 0)
