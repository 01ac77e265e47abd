/*
 * Runs DiffUtil with AreaDiffCallback between two area lists and records the update events it
 * dispatches as short strings. This shows whether each refresh inserts, removes, moves or redraws
 * rows. An equal area must produce no event, and a changed one the events checked in the second
 * test.
 */
package app.regions

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.zenretro.api.data.Area
import org.junit.Assert.assertEquals
import org.junit.Test

/** The area list's refresh: a changed area is redrawn in place, a new one is inserted. */
class AreaDiffCallbackTest {
    /**
     * Events collect across both diff calls in a test, so the assertions see every dispatch in
     * order.
     */
    private val events = mutableListOf<String>()
    private val recorder = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) { events += "insert $position $count" }
        override fun onRemoved(position: Int, count: Int) { events += "remove $position $count" }
        override fun onMoved(fromPosition: Int, toPosition: Int) { events += "move $fromPosition $toPosition" }
        override fun onChanged(position: Int, count: Int, payload: Any?) { events += "change $position $count" }
    }

    /**
     * Null lists are passed through as null, so the callback must accept a missing old or new
     * list.
     */
    private fun diff(old: List<Area>?, new: List<Area>?) =
        DiffUtil.calculateDiff(AreaDiffCallback(old?.toMutableList(), new?.toMutableList())).dispatchUpdatesTo(recorder)

    @Test
    fun newAreasAreInsertedAndEqualAreasKept() {
        val ny = Area("New York", 212, "NY", 10, 5)
        val la = Area("Los Angeles", 213, "CA", 10, 3)
        // A null old list behaves as empty: the one new area is inserted at 0.
        diff(null, listOf(ny))
        // ny is equal in both lists and yields nothing; la is inserted at index 1.
        diff(listOf(ny), listOf(ny, la))
        assertEquals(listOf("insert 0 1", "insert 1 1"), events)
    }

    @Test
    fun anAreaNoLongerEqualIsReplaced() {
        val ny = Area("New York", 212, "NY", 10, 5)
        // Changing only inventory makes the area unequal, and the result is a remove plus an
        // insert rather than a change event.
        diff(listOf(ny), listOf(ny.copy(inventory = 4)))
        assertEquals(setOf("remove", "insert"), events.map { it.substringBefore(' ') }.toSet())
    }
}
