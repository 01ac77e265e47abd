// Part of the list-groups widget replacement (groupie, not served): a section of rows under an
// optional header; update() replaces the rows.
package com.xwray.groupie

/**
 * Groupie's Section keeps a list of observers; this one keeps only the last registered one.
 */
class Section @JvmOverloads constructor(private val header: Group? = null) : Group {
    private val children: MutableList<Group> = ArrayList()
    private var observer: GroupDataObserver? = null

    val groups: List<Group> get() = children

    /**
     * Groupie's update() diffs old and new rows and reports only the changed ranges; this stub
     * swaps all rows and reports the whole section as changed.
     */
    fun update(newGroups: Collection<Group>) {
        children.clear()
        children.addAll(newGroups)
        observer?.onChanged(this)
    }

    private fun all(): List<Group> = listOfNotNull(header) + children

    override fun getItemCount(): Int = GroupUtils.getItemCount(all())
    override fun getItem(position: Int): Item = GroupUtils.getItem(all(), position)
    override fun registerGroupDataObserver(observer: GroupDataObserver) { this.observer = observer }
    /**
     * The argument is ignored: whatever observer is passed, the one held is dropped, unlike
     * Groupie, which removes only the given observer.
     */
    override fun unregisterGroupDataObserver(observer: GroupDataObserver) { this.observer = null }
}
