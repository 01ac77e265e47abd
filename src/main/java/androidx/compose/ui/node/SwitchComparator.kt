/*
 * Gives one Comparator class eleven orderings, selected by kind at construction. Each compare call
 * casts both sides to the types its branch expects. Several branches order newest or largest first
 * by comparing the right side against the left.
 */
package androidx.compose.ui.node

import java.util.Comparator

/**
 * Comparator whose ordering rule is selected by [kind].
 */
class SwitchComparator(@JvmField val kind : Int) : Comparator<Any?> {
  override fun compare(lhs : Any?, rhs : Any?) : Int {
    // Any kind outside 0 to 9 uses the prefix ordering in the final branch.
    return when (this.kind) {
        0 -> androidx.compose.ui.node.LayoutNode.a(lhs as androidx.compose.ui.node.LayoutNode, rhs as androidx.compose.ui.node.LayoutNode)
        1 -> androidx.compose.ui.text.android.LayoutIntrinsics.a(lhs as core.Pair<*, *>, rhs as core.Pair<*, *>)
        2 -> androidx.constraintlayout.core.utils.GridCore.a(lhs as String, rhs as String)
        3 -> (lhs as kotlin.Double).compareTo(rhs as kotlin.Double)
        4 -> {
          val lhsLong = (lhs as java.io.File).lastModified()
          val rhsLong = (rhs as java.io.File).lastModified()
          // Reversed so the most recently modified file comes first. For example, lhs at 100 and
          // rhs at 200 give a positive result, so lhs sorts after rhs.
          rhsLong.compareTo(lhsLong)
        }
        5 -> {
          val e1 = lhs as index.IndexTable.Entry
          val e2 = rhs as index.IndexTable.Entry
          val middleIndex1 = e1.key()
          val middleIndex2 = e2.key()
          middleIndex1.compareTo(middleIndex2)
        }
        6 -> {
          logs.LogStore.enabled
          var result = 0
          if (!guard.CrashGuard.isDisabled(logs.LogStore::class.java)) {
            try {
              val o1 = lhs as reporting.ViewEventLogger
              val o2 = rhs as reporting.ViewEventLogger
              val longTs1 = o1.timestamp
              // A null left timestamp gives -1 and a null right one gives 1. Otherwise the
              // comparison is reversed, newest first. If the guard reports disabled, or the casts
              // or comparison throw, result stays 0.
              result = if (longTs1 != null) {
                val longTs2 = o2.timestamp
                longTs2?.compareTo(longTs1) ?: 1
              } else {
                -1
              }
            } catch (e : Throwable) {
              guard.CrashGuard.handle(e, logs.LogStore::class.java)
            }
          }
          result
        }
        7 -> {
          val o1 = lhs as reporting.ViewEventLogger
          val o2 = rhs as reporting.ViewEventLogger
          val longTs1 = o1.timestamp
          if (longTs1 != null) {
            val longTs2 = o2.timestamp
            longTs2?.compareTo(longTs1) ?: 1
          } else {
            -1
          }
        }
        8 -> {
          val o1 = lhs as records.ReportEntry
          val o2 = rhs as records.ReportEntry
          records.ReportStore.count
          val longTs1 = o1.timestamp
          if (longTs1 != null) {
            val longTs2 = o2.timestamp
            longTs2?.compareTo(longTs1) ?: 1
          } else {
            -1
          }
        }
        9 -> {
          val name1 = (lhs as java.io.File).name
          val name2 = (rhs as java.io.File).name
          // Reversed, so file names sort in descending order.
          name2.compareTo(name1)
        }
        else -> {
          val file1 = lhs as java.io.File
          val file2 = rhs as java.io.File
          // Both names must be at least prefixLength characters long, or substring throws.
          val prefixLen1 = file1.name.substring(0, storage.FileStore.prefixLength)
          val prefixLen2 = file2.name.substring(0, storage.FileStore.prefixLength)
          prefixLen1.compareTo(prefixLen2)
        }
    }
  }
}
