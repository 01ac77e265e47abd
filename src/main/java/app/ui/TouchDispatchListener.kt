/*
 * Forwards touches according to kind. Kind 0 checks whether a SwipeHelper has a swiped row:
 * touches within that row's vertical band go to its gesture detector, and touches outside it queue
 * the row for recovery. The result for kind 0 is always false. Any other kind re-dispatches the
 * event to a TouchThroughFragment's activity unless the fragment is intercepting touches.
 */
package app.ui

import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import sheets.TouchThroughFragment

class TouchDispatchListener(val target: Any, val kind: Int) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val adapter = target as SwipeHelper
                // A negative swipedPosition means no row is swiped, and the touch is ignored.
                if (adapter.swipedPosition >= 0) {
                    // Raw coordinates are screen coordinates, matching the global visible rect
                    // taken below.
                    val eventPoint = Point(event.rawX.toInt(), event.rawY.toInt())
                    val viewHolder = adapter.recyclerView?.findViewHolderForAdapterPosition(adapter.swipedPosition)
                    if (viewHolder != null) {
                        val view = viewHolder.itemView
                        if (view != null) {
                            val rect = Rect()
                            view.getGlobalVisibleRect(rect)

                            if (event.action == MotionEvent.ACTION_DOWN
                                || event.action == MotionEvent.ACTION_UP
                                || event.action == MotionEvent.ACTION_MOVE
                            ) {
                                // Only the vertical position is compared, so a touch anywhere
                                // across the row's height counts as inside it.
                                if (rect.top < eventPoint.y && rect.bottom > eventPoint.y) {
                                    adapter.gestureDetector.onTouchEvent(event)
                                } else {
                                    // The row is queued and the position reset before recovery
                                    // runs.
                                    adapter.recoverQueue.add(adapter.swipedPosition)
                                    adapter.swipedPosition = -1
                                    adapter.recoverSwipedItems()
                                }
                            }
                        }
                    }
                }
                // Returning false lets the view still handle the touch itself.
                false
            }
            else -> {
                val fragment = target as TouchThroughFragment
                if (!fragment.interceptTouches && fragment.isAdded) {
                    val activity = fragment.activity
                    if (activity != null) {
                        activity.dispatchTouchEvent(event)
                        // Consumes the event once the activity has received it.
                        return true
                    }
                }
                // Otherwise the result of performClick is returned.
                v.performClick()
            }
        }
    }
}
