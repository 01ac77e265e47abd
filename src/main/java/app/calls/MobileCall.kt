package app.calls

/**
 * One call event of the OnMobileCall subscription, with the GraphQL field names.
 */
data class MobileCall(
    val from: String?,
    val to: String?,
    val uuid: String?,
    val event_type: String?
)
