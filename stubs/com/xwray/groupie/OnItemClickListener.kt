// Part of the list-groups widget replacement (groupie, not served): told when a row is tapped.
package com.xwray.groupie

import android.view.View

fun interface OnItemClickListener {
    fun onItemClick(item: Item, view: View)
}
