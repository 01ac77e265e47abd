/*
 * Carries one session's identifier as a data class compared by value.
 */
package app.session2

data class SessionDetails(
    val sessionId: String
)
