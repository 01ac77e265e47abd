/*
 * Shows areas as one-line text rows, each labelled with the city, a space and then the code, and
 * hands a tapped row's area to the onPick callback given at construction.
 */
package popup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenretro.api.data.Area

/** The area list of the choose-number step's search popup; a tapped row hands its area to onPick. */
class PopupAdapter(private val onPick: (Area) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as empty. Assigning a new list does not notify the RecyclerView by
     * itself, so the caller must do that.
     */
    var items: List<Area>? = null

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are bound only while getItemCount is above zero, which needs a non-null list.
        val area = items!![position]
        (holder.itemView as TextView).text = "${area.city} ${area.code}"
        holder.itemView.setOnClickListener { onPick(area) }
    }
}
