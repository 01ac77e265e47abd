package zoom

import android.view.View

/**
 * The zoom handler of a picture's view: DualGestureListener kind 1 is its gesture listener and
 * hands a long press to the view's long-click listener.
 */
class ZoomAttacher(val view: View) {
    /**
     * Starts null. Set it so that a long press on the picture reaches a listener.
     */
    var longClickListener: View.OnLongClickListener? = null
}
