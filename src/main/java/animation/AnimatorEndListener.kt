package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Hands the animator to onEnd when an animation ends (swipe.SwipeTouchListener, kind 2: the
 * swipe animation's end). kind names the call site only.
 */
class AnimatorEndListener(private val onEnd: (Animator) -> Unit, private val kind: Int) : AnimatorListenerAdapter() {
    /**
     * A cancelled animation also ends, so onEnd runs after a cancel too.
     */
    override fun onAnimationEnd(animation: Animator) {
        onEnd(animation)
    }
}
