package app.features

/**
 * The analytics and crash-report features that are switched on or off as a whole.
 */
enum class ReportType {
    /**
     * Each type is checked separately through SessionKeyFactory.checkFeature.
     */
    CrashReport,
    ErrorReport,
    AnrReport,
    CodelessEvents
}
