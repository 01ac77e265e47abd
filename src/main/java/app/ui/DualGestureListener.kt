/*
 * Handles gestures according to kind. Kind 1 casts target to ZoomAttacher, passes long presses to
 * its long-click listener with its view, and leaves flings unconsumed. Kind 0 casts target to
 * SwipeHelper and turns a confirmed tap inside a button's bounds into that button's click. Any
 * other kind falls back to the SimpleOnGestureListener defaults.
 */
package app.ui

import android.view.GestureDetector
import android.view.MotionEvent
import zoom.ZoomAttacher

class DualGestureListener(val target: Any, val kind: Int) :
    GestureDetector.SimpleOnGestureListener() {

    /** Fires a recorded long-press listener from the target payload. */
    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            1 -> {
                val host = target as ZoomAttacher
                host.longClickListener?.onLongClick(host.view)
            }
            else -> super.onLongPress(e)
        }
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ) = when (kind) {
        1 -> {
            // The cast only checks the target's type and throws ClassCastException on a mismatch;
            // returning false leaves the fling unconsumed.
            target as ZoomAttacher
            false
        }
        else -> super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val adapter = target as SwipeHelper
                // Throws if the button list is null.
                for (holder in adapter.buttons!!) {
                    val bounds = holder.bounds
                    if (bounds == null || !bounds.contains(e.x, e.y)) {
                        continue
                    }
                    // The host's button buffers are cleared and the row is refreshed before the
                    // listener runs, so the click comes after the reset.
                    holder.host.buttonBuffer.clear()
                    holder.host.buttons?.clear()
                    holder.host.recyclerView?.adapter?.notifyItemChanged(holder.position)
                    holder.clickListener.onClick(holder.position)
                    // Only the first button whose bounds contain the tap fires; buttons with null
                    // bounds are skipped.
                    break
                }
                // Returns true even when no button was hit, so the tap is always consumed under
                // kind 0.
                true
            }
            else -> super.onSingleTapConfirmed(e)
        }
    }
}
