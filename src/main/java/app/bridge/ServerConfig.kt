package app.bridge

/**
 * Analytics settings fetched for an app id: each value is the JSON text of one setting.
 */
class ServerConfig(
    /** Restrictive-parameter rules, keyed by event name. */
    val restrictiveRules: String?,
    val deprecatedEvents: String?
)
