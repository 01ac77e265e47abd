/*
 * Records the objects whose code has crashed in a weakly held set that isTracked queries, and logs
 * and saves a crash report when reporting is allowed. Nothing at all happens while enabled is
 * false.
 */
package fensatix

import app.callback.ApplicationIdProvider
import app.reporting.CrashLogger
import app.reporting.CrashReport
import app.reporting.ReportKind
import java.util.Collections
import java.util.WeakHashMap

object ShieldTracker {
    @JvmField
    var enabled: Boolean = false

    // Objects whose code has already crashed; held weakly so they can still be collected.
    @JvmField
    val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun reportCrash(throwable: Throwable?, parentObject: Any) {
        if (!enabled) return

        // Tracking comes before the reporting check, so objects are marked even when no report is
        // saved.
        trackedObjects.add(parentObject)

        if (ApplicationIdProvider.isReportingAllowed()) {
            CrashLogger.log(throwable)
            CrashReport.build(throwable, ReportKind.FensaTix)
                .save()
        }
    }

    @JvmStatic
    fun isTracked(obj: Any): Boolean {
        return trackedObjects.contains(obj)
    }
}
