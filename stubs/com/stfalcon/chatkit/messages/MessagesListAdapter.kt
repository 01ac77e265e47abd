/*
 * Replacement for the chat widget library com.stfalcon.chatkit (no registry serves it): the adapter
 * of the message list (m_2). a = its rows, newest first (l wraps a message, or a day header), b =
 * the holders table, c = this user's id (their messages are outgoing), g = the style handed to
 * every holder, h = the click listeners of views inside rows, by view id. A row's view type is
 * its content type, positive for incoming and negative for outgoing messages; 130 is the header.
 */
package com.stfalcon.chatkit.messages

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.ViewHolder
import com.stfalcon.chatkit.commons.models.IMessage
import java.util.Calendar
import java.util.Date

/** A row: a message or (item is a Date) a day header. */
class l(@JvmField val item: Any)

open class m_2 : RecyclerView.Adapter<ViewHolder>() {
    /** Click on a message row. */
    interface MessageClickListener {
        fun onMessageClick(message: IMessage)
    }

    /** Long click on a message row. */
    interface MessageLongClickListener {
        fun onMessageLongClick(view: View, message: IMessage)
    }

    /** Click on a view inside a row (registerViewClickListener). */
    interface MessageViewClickListener {
        fun onMessageViewClick(view: View, message: IMessage)
    }

    @JvmField var a: MutableList<l> = ArrayList()
    @JvmField var b: MessageHolders = MessageHolders()
    @JvmField var c: String = "0"
    @JvmField var g: Any? = null
    @JvmField var h: SparseArray<MessageViewClickListener> = SparseArray()
    var clickListener: MessageClickListener? = null
    var longClickListener: MessageLongClickListener? = null

    val items: MutableList<l> get() = a

    fun registerViewClickListener(viewId: Int, listener: MessageViewClickListener) = h.put(viewId, listener)

    override fun getItemCount() = a.size

    override fun getItemViewType(position: Int): Int {
        val message = a[position].item as? IMessage ?: return 130
        val type = b.typeOf(message).takeIf { it != 0 } ?: 131
        return if (message.userId == c) -type else type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 130) return MessageHolders.a(parent, b.b, b.a, g)
        val config = b.g.firstOrNull { it.a == Math.abs(viewType) }
        return when {
            config != null -> MessageHolders.b(parent, if (viewType > 0) config.b else config.c, g)
            viewType > 0 -> MessageHolders.b(parent, b.c, g)
            else -> MessageHolders.b(parent, b.d, g)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = a[position].item
        if (item is IMessage) {
            holder.itemView.setOnClickListener { clickListener?.onMessageClick(item) }
            holder.itemView.setOnLongClickListener { v -> longClickListener?.onMessageLongClick(v, item); longClickListener != null }
            // set before the holder binds, so a listener that the holder sets itself wins
            for (k in 0 until h.size()) {
                val listener = h.valueAt(k)
                holder.itemView.findViewById<View>(h.keyAt(k))?.setOnClickListener { v -> listener.onMessageViewClick(v, item) }
            }
        }
        holder.b(item)
    }

    /** Adds a new message at the bottom of the list (the list is reversed: index 0 is the newest). */
    fun d(message: IMessage) {
        val newDay = a.firstOrNull { it.item is IMessage }?.let { !sameDay((it.item as IMessage).createdAt, message.createdAt) } ?: true
        a.add(0, l(message))
        var added = 1
        if (newDay) {
            a.add(1, l(message.createdAt))
            added++
        }
        notifyItemRangeInserted(0, added)
    }

    /** Adds older messages (newest first) at the top of the list, with their day headers. */
    fun addToEnd(messages: List<IMessage>) {
        if (a.lastOrNull()?.item is Date) a.removeAt(a.size - 1)
        messages.forEachIndexed { k, m ->
            val previous = a.lastOrNull()?.item as? IMessage
            if (previous != null && !sameDay(previous.createdAt, m.createdAt)) a.add(l(previous.createdAt))
            a.add(l(m))
            if (k == messages.size - 1) a.add(l(m.createdAt))
        }
        notifyDataSetChanged()
    }

    fun indexOfMessage(id: String): Int = a.indexOfFirst { (it.item as? IMessage)?.id == id }

    /** Puts the message in place of the one with its id; false when it isn't listed. */
    fun update(message: IMessage): Boolean {
        val k = indexOfMessage(message.id)
        if (k < 0) return false
        a[k] = l(message)
        notifyItemChanged(k)
        return true
    }

    fun delete(id: String) {
        val k = indexOfMessage(id)
        if (k < 0) return
        // A day header left with no messages under it stays in the list here, while chatkit's
        // adapter recounts its day headers after a delete.
        a.removeAt(k)
        notifyItemRemoved(k)
    }

    fun clear() {
        a.clear()
        notifyDataSetChanged()
    }

    private fun sameDay(x: Date, y: Date): Boolean {
        val cx = Calendar.getInstance().apply { time = x }
        val cy = Calendar.getInstance().apply { time = y }
        return cx.get(Calendar.YEAR) == cy.get(Calendar.YEAR) && cx.get(Calendar.DAY_OF_YEAR) == cy.get(Calendar.DAY_OF_YEAR)
    }
}
