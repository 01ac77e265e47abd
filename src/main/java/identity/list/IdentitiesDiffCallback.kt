package identity.list

import androidx.recyclerview.widget.DiffUtil
import com.zenretro.api.data.Identity

/** What changed between two lists of the user's numbers: the same number is the same row. */
class IdentitiesDiffCallback(private val old: List<Identity>, private val new: List<Identity>) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    /**
     * Rows match by number alone, so a relabelled or renewed number animates as a change, not a
     * remove and add.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition].number == new[newItemPosition].number

    /**
     * Compares with Identity's equals; rows it calls equal are not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] == new[newItemPosition]
}
