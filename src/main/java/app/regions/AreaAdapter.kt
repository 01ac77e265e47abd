/*
 * Shows a nullable list of Area rows, inflating area_item_layout for each one. Each bound item is
 * passed to AreaViewHolder together with the one shared selection handler.
 */
package app.regions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.newnumber.ui.AreaSelectionHandler
import com.zenretro.api.data.Area
import com.zenretro.app.R

class AreaAdapter(val areaClickListener: AreaSelectionHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var areas: MutableList<Area>? = null

	/**
	 * A null list counts as empty, so no rows appear until areas is assigned.
	 */
	override fun getItemCount() = areas?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val areaViewHolder = holder as AreaViewHolder
        areaViewHolder.bindData(areas?.get(position), areaClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.area_item_layout, parent, false)
        return AreaViewHolder(view)
    }
}
