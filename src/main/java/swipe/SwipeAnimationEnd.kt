/*
 * When a swipe animation ends, calls onRevert only for a nonzero end translation, then detaches
 * the view's update listener.
 */
package swipe

import android.animation.Animator

class SwipeAnimationEnd(val touchListener: SwipeTouchListener, val endTranslation: Float) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        if (endTranslation != 0f) {
            touchListener.onRevert.invoke()
        }
        touchListener.swipeView.animate().setUpdateListener(null)
    }
}
