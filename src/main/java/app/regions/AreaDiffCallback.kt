/*
 * Lets DiffUtil compare two Area lists that may be null, with a null list treated as having size
 * zero.
 */
package app.regions

import androidx.recyclerview.widget.DiffUtil
import com.zenretro.api.data.Area

class AreaDiffCallback(private val oldAreas: List<Area>?, private val newAreas: List<Area>?) :
    DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents match only when city, code, state, cost and inventory are all equal between the
        // two items.
        return (oldAreas?.get(oldItemPosition)?.city == newAreas?.get(newItemPosition)?.city)
                && (oldAreas?.get(oldItemPosition)?.code == newAreas?.get(newItemPosition)?.code)
                && (oldAreas?.get(oldItemPosition)?.state == newAreas?.get(newItemPosition)?.state)
                && (oldAreas?.get(oldItemPosition)?.cost == newAreas?.get(newItemPosition)?.cost)
                && (oldAreas?.get(oldItemPosition)?.inventory == newAreas?.get(newItemPosition)?.inventory)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity relies on Area's own equals. DiffUtil asks areContentsTheSame only for pairs
        // judged the same here.
        return oldAreas?.get(oldItemPosition) == newAreas?.get(newItemPosition)
    }

    override fun getNewListSize(): Int {
        return newAreas?.size ?: 0
    }

    override fun getOldListSize(): Int {
        return oldAreas?.size ?: 0
    }
}
