package app.session

import java.util.UUID

/**
 * The id of the current session: one random id for the life of the process.
 */
object SessionIdProvider {
    /**
     * The id is made when the object is first used, so every new process gets a new id.
     */
    private val id: String = UUID.randomUUID().toString()

    @JvmStatic
    fun sessionId(): String = id
}
