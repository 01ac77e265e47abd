/*
 * Holds an event's session id, its timestamp and extra custom keys with values.
 */
package app.analytics

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, Any>
)
