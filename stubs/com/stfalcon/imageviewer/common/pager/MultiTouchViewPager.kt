/*
 * Replacement for the image viewer library com.stfalcon.imageviewer (no registry serves it): the
 * pager of the full-screen viewer. d is true while the pager is idle (app.viewer.PageScrollListener
 * keeps it from the scroll state); pinch gestures pass to the pages only then.
 */
package com.stfalcon.imageviewer.common.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.viewer.PageScrollListener

class MultiTouchViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    @JvmField
    var d = true

    init {
        val listener = PageScrollListener(this)
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) = listener(state)
        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        // a second finger on an idle pager belongs to the page (zoom), not to paging
        if (d && ev.pointerCount > 1) false else super.onInterceptTouchEvent(ev)
}
