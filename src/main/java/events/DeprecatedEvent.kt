package events

/**
 * An event whose listed parameters are deprecated.
 */
class DeprecatedEvent {
    var eventName: String? = null
    /**
     * Starts empty rather than null, so names can be added without a check.
     */
    var deprecatedParams: MutableList<String> = mutableListOf()
}
