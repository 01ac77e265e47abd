package app.viewer

import android.view.View

/** One page of the image viewer's pager (RecyclingPagerAdapter): its view, where it shows and whether it is attached. */
abstract class PagerHolder(val view: View) {
    var position = 0
    var attached = false

    /**
     * The key is the class's simple name, so every page shares it.
     */
    companion object {
        /** Key of a page's saved view state. */
        val STATE_VIEW: String = PagerHolder::class.java.simpleName
    }
}
