package meeting

/** A joined video room: its access token, the room's name and the name shown to the others. */
data class MeetingLinks(val token: String?, val roomName: String, val displayName: String)
