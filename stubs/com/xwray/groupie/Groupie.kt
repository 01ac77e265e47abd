// Replacement of the Groupie list-groups widget library (not served by any registry here): the
// members that the app calls, written from its callers. Groups of items, expandable sections, and a
// RecyclerView adapter that shows each item with the layout that it names.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Told when a group's items change, so the adapter above it can update its rows. */
interface GroupDataObserver {
    fun onChanged(group: Group)
    fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int)
    fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int)
}

/** A run of adapter rows: one item, or a section of items. */
interface Group {
    fun getItemCount(): Int
    fun getItem(position: Int): Item
    fun registerGroupDataObserver(observer: GroupDataObserver)
    fun unregisterGroupDataObserver(observer: GroupDataObserver)
}

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item: Item? = null
}

/** One row, shown with the layout getLayout() names. */
abstract class Item : Group {
    private var observer: GroupDataObserver? = null

    abstract fun getLayout(): Int
    abstract fun bind(viewHolder: GroupieViewHolder, position: Int)
    open fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)
    open fun unbind(viewHolder: GroupieViewHolder) {
        viewHolder.item = null
    }

    override fun getItemCount() = 1
    override fun getItem(position: Int): Item {
        if (position != 0) throw IndexOutOfBoundsException("Item has one row, asked for $position")
        return this
    }
    override fun registerGroupDataObserver(observer: GroupDataObserver) { this.observer = observer }
    override fun unregisterGroupDataObserver(observer: GroupDataObserver) { this.observer = null }
    /**
     * Any change to an item refreshes the whole list here, while Groupie notifies only this item's
     * row.
     */
    fun notifyChanged() { observer?.onChanged(this) }
}

/** A header that can open and close the section below it. */
interface ExpandableItem {
    fun setExpandableGroup(onToggleListener: ExpandableGroup)
}

/** A header group and, while expanded, the groups under it. */
class ExpandableGroup(private val parent: Group) : Group, GroupDataObserver {
    private val children = ArrayList<Group>()
    private var observer: GroupDataObserver? = null
    var expanded = false
        private set

    init {
        (parent as? ExpandableItem)?.setExpandableGroup(this)
        parent.registerGroupDataObserver(this)
    }

    fun add(group: Group) = addAll(listOf(group))

    fun addAll(groups: Collection<Group>) {
        if (groups.isEmpty()) return
        val start = getItemCount()
        children.addAll(groups)
        groups.forEach { it.registerGroupDataObserver(this) }
        if (expanded) observer?.onItemRangeInserted(this, start, GroupUtils.getItemCount(groups))
    }

    fun onToggleExpanded() {
        val childCount = GroupUtils.getItemCount(children)
        expanded = !expanded
        val start = parent.getItemCount()
        if (expanded) observer?.onItemRangeInserted(this, start, childCount)
        else observer?.onItemRangeRemoved(this, start, childCount)
    }

    override fun getItemCount() =
        parent.getItemCount() + if (expanded) GroupUtils.getItemCount(children) else 0

    override fun getItem(position: Int): Item =
        if (position < parent.getItemCount()) parent.getItem(position)
        else GroupUtils.getItem(children, position - parent.getItemCount())

    override fun registerGroupDataObserver(observer: GroupDataObserver) { this.observer = observer }
    override fun unregisterGroupDataObserver(observer: GroupDataObserver) { this.observer = null }
    override fun onChanged(group: Group) { observer?.onChanged(this) }
    /**
     * Any insert or removal among the children, even while collapsed, becomes a full refresh here.
     * Groupie forwards the exact range, and only while expanded.
     */
    override fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int) { observer?.onChanged(this) }
    override fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int) { observer?.onChanged(this) }
}

object GroupUtils {
    @JvmStatic
    fun getItemCount(groups: Collection<Group>): Int = groups.sumOf { it.getItemCount() }

    @JvmStatic
    fun getItem(groups: Collection<Group>, position: Int): Item {
        var rest = position
        for (group in groups) {
            val count = group.getItemCount()
            if (rest < count) return group.getItem(rest)
            rest -= count
        }
        throw IndexOutOfBoundsException("Asked for row $position of ${getItemCount(groups)}")
    }
}

/** Shows the rows of its groups, one view type per layout. */
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>(), GroupDataObserver {
    val groups: MutableList<Group> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null

    /** Told of each tap on a row, with the row's item. */
    fun setOnItemClickListener(listener: OnItemClickListener?) { onItemClickListener = listener }

    fun add(group: Group) = addAll(listOf(group))

    fun addAll(newGroups: Collection<Group>) {
        val start = itemCount
        groups.addAll(newGroups)
        newGroups.forEach { it.registerGroupDataObserver(this) }
        notifyItemRangeInserted(start, GroupUtils.getItemCount(newGroups))
    }

    fun clear() {
        groups.forEach { it.unregisterGroupDataObserver(this) }
        groups.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Item = GroupUtils.getItem(groups, position)

    override fun getItemCount() = GroupUtils.getItemCount(groups)
    override fun getItemViewType(position: Int) = getItem(position).getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any item of this layout makes the holder; the row's own item binds it.
        val item = groups.asSequence().flatMap { g -> (0 until g.getItemCount()).asSequence().map { g.getItem(it) } }
            .first { it.getLayout() == viewType }
        @Suppress("UNCHECKED_CAST")
        return item.createViewHolder(view) as VH
    }

    /**
     * Every row gets the adapter's click listener here, while Groupie lets an item opt out through
     * isClickable.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.item = item
        // Set before the item binds, so an item's own click handling stays in force.
        onItemClickListener?.let { listener -> holder.itemView.setOnClickListener { listener.onItemClick(item, it) } }
        item.bind(holder, position)
    }

    override fun onViewRecycled(holder: VH) {
        holder.item?.unbind(holder)
    }

    private fun startOf(group: Group): Int {
        var start = 0
        for (g in groups) {
            if (g === group) return start
            start += g.getItemCount()
        }
        return -1
    }

    override fun onChanged(group: Group) = notifyDataSetChanged()
    override fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int) {
        val start = startOf(group)
        if (start < 0) notifyDataSetChanged() else notifyItemRangeInserted(start + positionStart, itemCount)
    }
    override fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int) {
        val start = startOf(group)
        if (start < 0) notifyDataSetChanged() else notifyItemRangeRemoved(start + positionStart, itemCount)
    }
}
