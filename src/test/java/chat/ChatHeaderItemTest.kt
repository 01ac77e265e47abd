/*
 * Puts a ChatHeaderItem at the head of a Groupie ExpandableGroup with two more items, and lays the
 * list out by hand. Clicking the header row then toggles the group open and shut. The adapter's
 * item count shows the result, and the header's toggle text alternates between the show and hide
 * strings.
 */
package chat

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.zenretro.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatHeaderItemTest {

    @Test
    fun tappingASectionHeaderShowsAndHidesItsConversations() {
        val context = RuntimeEnvironment.getApplication()
        // The header shows the number it is given, and false leaves its group closed.
        val header = ChatHeaderItem("+15550001", false)
        // The header item is what ExpandableGroup toggles when its row is clicked.
        val section = ExpandableGroup(header)
        section.addAll(listOf(ChatHeaderItem("first", false), ChatHeaderItem("second", false)))
        val adapter = GroupAdapter<GroupieViewHolder>()
        adapter.add(section)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        FrameLayout(context).addView(list)
        // Raw ints carry no mode bits, so both measure specs are UNSPECIFIED with sizes 1000 and
        // 2000.
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)

        // Closed: only the header row, offering to show the section.
        assertEquals(1, adapter.itemCount)
        val row = list.getChildAt(0)
        assertEquals("+15550001", row.findViewById<TextView>(R.id.identityLabel).text.toString())
        val toggle = row.findViewById<TextView>(R.id.hideShowItems)
        assertEquals(context.getString(R.string.show), toggle.text.toString())

        // Opening adds the two children below the header: 1 + 2 = 3 rows.
        row.performClick()
        assertEquals(3, adapter.itemCount)
        assertEquals(context.getString(R.string.hide), toggle.text.toString())

        // A second click closes the group again, back to the header alone.
        row.performClick()
        assertEquals(1, adapter.itemCount)
        assertEquals(context.getString(R.string.show), toggle.text.toString())
    }
}
