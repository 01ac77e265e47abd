/*
 * Shows a sticky letter header over a RecyclerView list whose rows carry their own section label.
 * In onFinishInflate it inflates its internal layout, finds the header view and builds
 * scrollListener from IndexScrollListener; the caller must also assign recyclerView, since
 * syncHeader reads child views from it. syncHeader sets the header to the first letter of the top
 * row's label and, by scroll direction, decides whether the header or the row labels are shown so
 * a letter is not drawn twice.
 */
package com.zenretro.customelements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.IndexScrollListener
import com.zenretro.app.R
import java.util.Locale

class IndexLayoutManger @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) :
    FrameLayout(context, attrs, 0) {
    private var header: TextView? = null

    var recyclerView: RecyclerView? = null

    var scrollListener: RecyclerView.OnScrollListener? = null


    /**
     * Creates a new IndexScrollListener bound to this view on each access; onFinishInflate stores
     * one in scrollListener.
     */
    private val listener: RecyclerView.OnScrollListener
        get() =
            IndexScrollListener(this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.internal_index_layout, this, true)
        scrollListener = listener
        // The header exists only after inflation, so before onFinishInflate every header update is
        // skipped through the null-safe calls.
        header = findViewById<View>(R.id.section) as TextView
    }


    fun syncHeader(recycler: RecyclerView, dy: Float) {
        // Needs at least three visible rows, since the first two children are compared; otherwise
        // the header is hidden with GONE.
        if (recyclerView != null && recyclerView!!.childCount>2) {
            header?.visibility = View.VISIBLE
            val topView = recycler.getChildAt(0)
            // The top row's position and pixel offset are passed back to the list's layout
            // manager, which the cast below requires to be a LinearLayoutManager.
            val firstVisiblePosition = recycler.getChildAdapterPosition(topView)
            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                firstVisiblePosition, topView.top
            )
            val topViewSection: View = recyclerView!!.getChildAt(0)
            val clusterOne: View = recyclerView!!.getChildAt(1)
            val sectionOne: TextView? = topViewSection.findViewById(R.id.section)
            val sectionTwo: TextView? = clusterOne.findViewById(R.id.section)
            val visibleItem = recyclerView!!.childCount
            val childFirst = recyclerView!!.getChildAdapterPosition(topViewSection)
            val next = childFirst + 1
            val last = childFirst + visibleItem
            // The header shows the top row's initial upper-cased, e.g. label "alice" gives "A"; a
            // missing or empty label gives null text.
            header?.text = sectionOne?.firstCharOf()?.toString()?.uppercase(Locale.getDefault())
            header?.visibility = View.VISIBLE
            sectionOne?.alpha = 1f
            // Positive dy: when the top two rows start with different letters, the next letter's
            // label shows in the list instead of the header; otherwise the header covers the top
            // row.
            if (dy > 0) {
                if (next <= last) {
                    if (!sectionOne.sameInitial(sectionTwo)) {
                        // different initials: hide the header and show both section labels
                        header?.visibility = View.INVISIBLE
                        sectionOne?.visibility = View.VISIBLE
                        sectionOne?.alpha = 1f
                        sectionTwo?.visibility = View.VISIBLE
                    } else {
                        sectionOne?.visibility = View.INVISIBLE
                        header?.visibility = View.VISIBLE
                    }
                }
            } else if (dy < 0) {
                if (next <= last) {
                    sectionOne?.visibility = View.INVISIBLE
                    if (
                        (
                                sectionOne.sameInitial(sectionTwo) &&
                                        (sectionOne.firstCharOf() == sectionTwo.firstCharOf())
                                )
                        || sectionOne.sameInitial(sectionTwo)
                    ) {
                        sectionTwo?.visibility = View.INVISIBLE
                    } else {
                        header?.visibility = View.INVISIBLE
                        sectionOne?.visibility = View.VISIBLE
                        sectionOne?.alpha = 1f
                        sectionTwo?.visibility = View.VISIBLE
                    }
                }
            }
            // Whatever the branch, a visible header hides the top row's own label; with dy of 0
            // neither direction branch runs, so this is what leaves only the header showing.
            if (header?.visibility == View.VISIBLE) {
                sectionOne?.visibility = View.INVISIBLE
            }
        } else {
            header?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Returns null for a missing view or empty text, so callers can fall back to a default.
         */
        private fun TextView?.firstCharOf(): Char? {
            if ((this?.text.isNullOrEmpty()).not()) {
                return this?.text?.get(0)
            }
            return null
        }

        /**
         * Compares first characters ignoring case, e.g. "alice" and "Adam" match. A missing view
         * or empty text counts as '#'.
         */
        private fun TextView?.sameInitial(two: TextView?): Boolean =
            (this.firstCharOf() ?: '#').lowercaseChar() == (two.firstCharOf() ?: '#').lowercaseChar()
    }
}
