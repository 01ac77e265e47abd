/*
 * Sorts ReportEntry objects with the comparator that a_2 builds for kind 8, checks that timestamps
 * come out in descending order, and checks that an entry's text is a JSON object holding only its
 * timestamp.
 */
package app.errors

import androidx.compose.ui.node.a_2
import org.junit.Assert.assertEquals
import org.junit.Test

class ReportOrderTest {

    private fun entry(name: String, time: Long?) = ReportEntry().apply { fileName = name; timestamp = time }

    @Test
    fun reportsAreSentNewestFirst() {
        // ReportDispatcher sorts the stored reports with kind 8 before it sends at most 1000.
        val reports = mutableListOf(entry("old", 100L), entry("new", 300L), entry("mid", 200L))
        reports.sortWith(a_2(8))
        assertEquals(listOf("new", "mid", "old"), reports.map { it.fileName })
        assertEquals("{\"timestamp\":300}", reports[0].toString())
    }
}
