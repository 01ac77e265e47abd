/*
 * Handles a vertical swipe on one view. A press inside the view's hit rectangle starts a drag, and
 * each move sets translationY and reports progress. Release or cancel picks an end: more than a
 * quarter of the height up or down flies off by the full height, and anything less snaps back to
 * zero. A fly-off refused by canDismiss calls onRevert instead of animating. Animations report
 * frames to SwipeUpdateListener and finish in SwipeAnimationEnd.
 */
package swipe

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import animation.AnimatorEndListener

class SwipeTouchListener(
    val swipeView: View,
    val onRevert: () -> Unit,
    val onSwipeProgress: (Float, Int) -> Unit,
    val canDismiss: () -> Boolean
) : View.OnTouchListener {
    /**
     * Read once at construction, so it is 0 if the view is not laid out yet; a height of 800 gives
     * 200.
     */
    val swipeThreshold = swipeView.height / 4
    var lastTouchY = 0f
    var dragging = false

    fun animateTranslationTo(translation: Float) {
        val animation = swipeView.animate().translationY(translation).setDuration(200).setInterpolator(AccelerateInterpolator()).setUpdateListener(SwipeUpdateListener(this))
        animation.setListener(AnimatorEndListener(SwipeAnimationEnd(this, translation), 2)).start()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val rect = Rect()
                swipeView.getHitRect(rect)
                if (rect.contains(event.x.toInt(), event.y.toInt())) {
                    dragging = true
                }

                // Set only on press, so later moves measure total offset: a press at y=100 and a
                // move to 350 give a translation of 250.
                lastTouchY = event.y
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    val height = v.height

                    val endY = when {
                        // With a threshold of 200, a translation of -250 flies up. Exactly ±200
                        // fails both strict tests and snaps back.
                        swipeView.translationY < -swipeThreshold -> -height.toFloat()
                        swipeView.translationY > swipeThreshold -> height.toFloat()
                        else -> 0f
                    }
                    if (endY != 0f && !canDismiss.invoke()) {
                        onRevert.invoke()
                    } else {
                        animateTranslationTo(endY)
                    }
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val deltaY = event.y - lastTouchY
                    swipeView.translationY = deltaY.toFloat()
                    onSwipeProgress.invoke(deltaY, swipeThreshold)
                }
                return true
            }
            else -> return false
        }
    }
}
