/*
 * Reports uncaught exceptions before passing them on. The handler searches the exception and its
 * causes for a stack frame that the reporting filter accepts. If it finds one, it logs the
 * exception and saves one crash report. It then always hands the exception to the handler that was
 * installed before it, if there was one.
 */
package app.crash

import app.reporting.CrashLogger
import app.reporting.CrashReport
import app.reporting.ReportKind
import app.reporting.ReportingFilter
import java.lang.Thread.UncaughtExceptionHandler

class CrashHandler(private val defaultHandler: UncaughtExceptionHandler?) : UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Walk the cause chain and report once if any frame is reportable.
        var previous: Throwable? = null
        var error: Throwable? = e
        // The loop ends when the chain runs out or a cause is the same object as the one before
        // it; the log and report always use the top exception e, even when the matching frame lies
        // in a cause.
        loop@ while (error != null && error !== previous) {
            for (element in error.stackTrace) {
                if (ReportingFilter.isReportableFrame(element)) {
                    CrashLogger.log(e)
                    CrashReport.build(e, ReportKind.CrashReport).save()
                    break@loop
                }
            }
            previous = error
            error = error.cause
        }

        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private val TAG = CrashHandler::class.java.canonicalName
        /**
         * Non-null after the first enable call, so later calls neither wrap the handler again nor
         * make it its own default handler.
         */
        private var instance: CrashHandler? = null

        /** Installs the handler once, in front of the uncaught-exception handler already set. */
        @JvmStatic
        @Synchronized
        fun enable() {
            if (instance == null) {
                instance = CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
                Thread.setDefaultUncaughtExceptionHandler(instance)
            }
        }
    }
}
