package callback

/**
 * One analytics event, known by its name.
 */
class AppEvent(val name: String)
