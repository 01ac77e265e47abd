package priceitems

import android.widget.TextView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.zenretro.api.data.Pricing
import com.zenretro.app.R

/** One plan of the price list: its name, description and price. */
class PriceUi(val pricing: Pricing) : Item() {
    /** The plan bought when this row is tapped. */
    val priceId: Pricing get() = pricing

    override fun getLayout(): Int = R.layout.price_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(viewHolder.itemView) {
            // A plan without a label shows its product name instead.
            findViewById<TextView>(R.id.priceName).text = pricing.label ?: pricing.productName
            findViewById<TextView>(R.id.priceDescription).text = pricing.productDescription
            // Price and currency are joined by one space, so 9.99 and USD give "9.99 USD".
            findViewById<TextView>(R.id.priceValue).text = "${pricing.price} ${pricing.currency}"
        }
    }
}
