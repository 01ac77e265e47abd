package app.session

/**
 * Told when an activity of the app comes to the front (1) or leaves it (2).
 */
fun interface ActivityVisibilityListener {
    /**
     * Only 1 and 2 have a meaning; callers pass plain ints.
     */
    fun onVisibilityChanged(event: Int)
}
