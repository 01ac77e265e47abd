package app.reporting

/**
 * Kind of a saved crash report; the prefix starts the report's file name.
 */
enum class ReportKind(val prefix: String) {
    /**
     * Each kind has its own prefix, so the kinds' files can be told apart by name in the one
     * shared directory.
     */
    CrashReport("crash_log_"),
    FensaTix("shield_log_")
}
