package pricelist

import app.list.OnItemClickListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/** The price list: its sections' rows, each tap handed to the listener. */
class PriceAdapter : GroupAdapter<GroupieViewHolder>() {
    var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: GroupieViewHolder, position: Int) {
        // super binds the row first. The click listener is set afterwards on every bind, so a
        // recycled view reports its current item.
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        holder.itemView.setOnClickListener { view -> listener?.onItemClick(item, view) }
    }
}
