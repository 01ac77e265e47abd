package androidx.compose.ui.node

import app.errors.ReportEntry
import java.util.Comparator

/**
 * The app's kind of the merged Comparator SwitchComparator (left out of the build: its other kinds
 * call internals of the served libraries). Kind 8 as in SwitchComparator's branch 8: newest
 * report first, an entry without a timestamp first.
 */
class a_2(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        val o1 = lhs as ReportEntry
        val o2 = rhs as ReportEntry
        val longTs1 = o1.timestamp
        // Two entries without a timestamp give -1 in both orders. A non-null entry compared with a
        // null one gives 1, so the null one sorts first.
        return if (longTs1 != null) {
            val longTs2 = o2.timestamp
            // The order is reversed for newest first: lhs 200 and rhs 100 give 100.compareTo(200)
            // = -1, so lhs sorts first.
            longTs2?.compareTo(longTs1) ?: 1
        } else {
            -1
        }
    }
}
