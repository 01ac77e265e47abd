package app.features

/** Told whether a feature is on. */
fun interface ReportStateListener {
    /**
     * There is a single method, so callers can pass a lambda.
     */
    fun onToggle(enabled: Boolean)
}
