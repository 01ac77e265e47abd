/*
 * Passes each vertical scroll distance to the index layout manager so it can move its header with
 * the list; horizontal scrolling isn't forwarded.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import com.zenretro.customelements.IndexLayoutManger

class IndexScrollListener(private val indexLayoutManger: IndexLayoutManger) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        indexLayoutManger.apply {
            syncHeader(recyclerView, dy.toFloat())
        }
    }
}
