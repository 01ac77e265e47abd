package app.analytics2

import java.util.UUID

/** One analytics session of the app, known by its id. */
class SessionInfo(val sessionId: UUID = UUID.randomUUID())
