/*
 * Checks SwipeHelper's underlay buttons on a small list laid out by hand. A button is drawn into a
 * known rectangle and placed in the helper's buffer under row 1. Swiping that row then makes it
 * the helper's current buttons. Taps go through DualGestureListener, which runs a button's
 * listener only when the tap falls inside the button's rectangle and then clears the buttons.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The buttons under a swiped row of a list (the conversations list's delete and block): the
 * swiped row's buttons come forward, a tap on one runs its listener with that row and closes it,
 * a tap beside them runs nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SwipeHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Three rows of at least 100 pixels in a list laid out at 1000 by 1000, so adapter positions
     * have view holders to find.
     */
    private fun list(): RecyclerView {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { minHeight = 100 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "row $position"
            }
            override fun getItemCount() = 3
        }
        // Giving the list a parent lets measure and layout run without an attached window.
        FrameLayout(context).addView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        return list
    }

    /**
     * Only the coordinates matter for a confirmed tap here, so the event has zero times and no
     * meta state.
     */
    private fun tap(x: Float, y: Float) = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, x, y, 0)

    @Test
    fun aTapOnTheSwipedRowsButtonRunsItWithThatRow() {
        val list = list()
        val tapped = ArrayList<Int>()
        // instantiateUnderlayButton is left empty, so the only buttons are the ones put into
        // buttonBuffer by hand.
        val helper = object : SwipeHelper(context, list) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, buttons: MutableList<UnderlayButton>) {}
        }
        val delete = SwipeHelper.UnderlayButton(helper, "Delete", Color.RED) { tapped.add(it) }
        // Drawing records the button's rectangle: x from 800 to 1000 and y from 100 to 200, on the
        // bitmap's canvas.
        delete.draw(Canvas(Bitmap.createBitmap(1000, 300, Bitmap.Config.ARGB_8888)), RectF(800f, 100f, 1000f, 200f), 1)
        // The buffer is keyed by adapter position, so this button belongs to row 1.
        helper.buttonBuffer[1] = mutableListOf(delete)

        // Swiping row 1 makes 1 the swiped position and brings its buffered buttons forward.
        helper.onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        assertEquals(1, helper.swipedPosition)
        assertSame(delete, helper.buttons!!.single())

        val gestures = DualGestureListener(helper, 0)
        // x = 500 falls left of the button's 800 to 1000 span, so nothing runs.
        gestures.onSingleTapConfirmed(tap(500f, 150f))
        assertTrue(tapped.isEmpty())

        // x = 900 is inside the button, so its listener gets the swiped position 1.
        gestures.onSingleTapConfirmed(tap(900f, 150f))
        assertEquals(listOf(1), tapped)
        // After a hit the buttons are cleared, closing the swiped row.
        assertTrue(helper.buttons!!.isEmpty())
    }
}
