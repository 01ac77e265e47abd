/*
 * Shows buttons under a list row swiped to the left. The init block attaches the helper as both
 * the ItemTouchHelper callback and the list's touch listener. onChildDraw builds a row's buttons
 * on first draw through instantiateUnderlayButton, keeps them in buttonBuffer, scales the swipe so
 * the row slides only as far as the buttons' total width, and draws them. onSwiped makes the
 * swiped row the open one and queues the previously open row, which recoverSwipedItems then
 * redraws closed.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList
import java.util.Queue

/**
 * A row of a list swiped to the left shows buttons under it (the conversations list's delete and
 * block); a tap on a button runs its listener with the row's position (DualGestureListener kind 0),
 * a touch on another row closes the open one (TouchDispatchListener kind 0).
 */
abstract class SwipeHelper(context: Context, var recyclerView: RecyclerView?) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    /**
     * A value of -1 means no row is open; recoverSwipedItems skips negative positions.
     */
    var swipedPosition = -1
    var buttons: MutableList<UnderlayButton>? = ArrayList()
    /**
     * Buttons by adapter position, filled while drawing; onSwiped clears it, so every row builds
     * its buttons again the next time it is drawn.
     */
    val buttonBuffer = HashMap<Int, MutableList<UnderlayButton>>()
    val recoverQueue: Queue<Int> = LinkedList()
    val gestureDetector = GestureDetector(context, DualGestureListener(this, 0))
    /**
     * Set again on every swipe from the open row's button count.
     */
    private var swipeThreshold = 0.5f

    init {
        // recyclerView must be non-null when the helper is built, or the !! throws.
        recyclerView!!.setOnTouchListener(TouchDispatchListener(this, 0))
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    /** Adds the buttons of one row. */
    abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, buttons: MutableList<UnderlayButton>)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // For example, if row 3 is open and row 5 is swiped, 3 is queued and closed; swiping row 5
        // again queues nothing.
        if (swipedPosition != position) recoverQueue.add(swipedPosition)
        swipedPosition = position
        buttons = buttonBuffer[position] ?: ArrayList()
        buttonBuffer.clear()
        // Two buttons give 0.5 × 2 × 200 = 200, which getSwipeThreshold then reports for every
        // row; a row with no buttons gives 0.
        swipeThreshold = 0.5f * buttons!!.size * BUTTON_WIDTH
        recoverSwipedItems()
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = swipeThreshold

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val position = viewHolder.bindingAdapterPosition
        // A negative adapter position is stored as the open position, and nothing is drawn for
        // that row.
        if (position < 0) {
            swipedPosition = position
            return
        }
        var translationX = dX
        val itemView = viewHolder.itemView
        // Only a swipe to the left draws buttons; other states pass dX through unchanged.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val rowButtons = buttonBuffer.getOrPut(position) {
                ArrayList<UnderlayButton>().also { instantiateUnderlayButton(viewHolder, it) }
            }
            // With no buttons, super is not called, so the row does not move on this frame.
            if (rowButtons.isEmpty()) return
            // Example: with 2 buttons on a 1000-pixel row, a drag of -500 becomes -500 × 2 × 200 /
            // 1000 = -200, and a full drag of -1000 becomes -400, the buttons' total width.
            translationX = dX * rowButtons.size * BUTTON_WIDTH / itemView.width
            drawButtons(c, itemView, rowButtons, position, translationX)
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    /** Closes the rows queued for closing. */
    @Synchronized
    fun recoverSwipedItems() {
        while (recoverQueue.isNotEmpty()) {
            val position = recoverQueue.poll()!!
            // The initial -1 and other negative entries are dropped; notifyItemChanged rebinds the
            // row, which draws it back closed.
            if (position > -1) recyclerView?.adapter?.notifyItemChanged(position)
        }
    }

    private fun drawButtons(c: Canvas, itemView: View, rowButtons: List<UnderlayButton>, position: Int, dX: Float) {
        var right = itemView.right.toFloat()
        // dX is negative here, so width is positive: at -400 with 2 buttons, each button gets 200
        // pixels, laid out from the right edge to the left.
        val width = -dX / rowButtons.size
        for (button in rowButtons) {
            val left = right - width
            button.draw(c, RectF(left, itemView.top.toFloat(), right, itemView.bottom.toFloat()), position)
            right = left
        }
    }

    /** A button under a row; bounds and position are those of its last drawing. */
    class UnderlayButton(
        val host: SwipeHelper,
        val text: String,
        val color: Int,
        val clickListener: OnItemClickListener
    ) {
        var position = -1
        var bounds: RectF? = null

        fun draw(c: Canvas, rect: RectF, position: Int) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            c.drawRect(rect, paint)
            paint.color = Color.WHITE
            // The text is a fifth of the button's height.
            paint.textSize = rect.height() / 5
            val textBounds = Rect()
            paint.getTextBounds(text, 0, text.length, textBounds)
            // Centred: x moves left by half the text width, and the baseline sits half the text
            // height below the centre.
            c.drawText(text, rect.centerX() - textBounds.width() / 2f, rect.centerY() + textBounds.height() / 2f, paint)
            bounds = rect
            this.position = position
        }
    }

    companion object {
        /**
         * Width of one button in pixels, used for both the swipe threshold and the row's
         * translation.
         */
        const val BUTTON_WIDTH = 200
    }
}
