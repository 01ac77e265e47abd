package app.features

/**
 * Tells a listener whether a feature is on. With no settings server to switch features off, every
 * feature is on.
 */
object SessionKeyFactory {
    @JvmStatic
    fun checkFeature(listener: ReportStateListener, type: ReportType) {
        // The listener is told synchronously, before checkFeature returns; type is not read.
        listener.onToggle(true)
    }
}
