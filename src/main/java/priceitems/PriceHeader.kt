package priceitems

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.zenretro.app.R

/** Header row of the price list. */
class PriceHeader : Item() {
    override fun getLayout(): Int = R.layout.price_header_item

    /**
     * Binding sets nothing, so the header shows only what its layout holds.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }
}
