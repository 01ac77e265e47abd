package app.reporting

/**
 * Tells whether a stack frame belongs to the app's own code, whose crashes are reported.
 */
object ReportingFilter {
    /**
     * Entries are class-name prefixes that end in a dot, so "app." matches app.ui.X but not
     * application.X.
     */
    private val appPackages = listOf(
        "com.zenretro.", "app.", "registration.", "chat.", "contacts.", "pricing.", "ui.binding.",
        "util.", "network.", "fensatix.", "events."
    )

    @JvmStatic
    fun isReportableFrame(element: StackTraceElement): Boolean =
        appPackages.any { element.className.startsWith(it) }
}
