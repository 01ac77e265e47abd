/*
 * Replacement for the chat widget library com.stfalcon.chatkit (no registry serves it): the base of
 * every row holder of the message list; b(item) binds the row's item.
 */
package com.stfalcon.chatkit.commons

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun b(payload: Any?)
}
