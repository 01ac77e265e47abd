// Replacement of Groupie's view-binding items (not served by any registry here): an item that
// binds through a ViewBinding made once per row view.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item

class GroupieViewHolder<T : ViewBinding>(val binding: T) : com.xwray.groupie.GroupieViewHolder(binding.root)

abstract class BindableItem<T : ViewBinding> : Item() {
    abstract fun initializeViewBinding(view: View): T
    abstract fun bind(viewBinding: T, position: Int)

    override fun createViewHolder(itemView: View): GroupieViewHolder<T> = GroupieViewHolder(initializeViewBinding(itemView))

    override fun bind(viewHolder: com.xwray.groupie.GroupieViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        bind((viewHolder as GroupieViewHolder<T>).binding, position)
    }
}
