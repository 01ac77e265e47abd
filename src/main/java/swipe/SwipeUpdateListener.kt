package swipe

import android.animation.ValueAnimator

/** Reports the view's translation to onSwipeProgress on each frame of the swipe animation. */
class SwipeUpdateListener(private val touchListener: SwipeTouchListener) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Reports the view's translationY, not the animator's value, together with the threshold
        // on every frame.
        touchListener.onSwipeProgress(touchListener.swipeView.translationY, touchListener.swipeThreshold)
    }
}
