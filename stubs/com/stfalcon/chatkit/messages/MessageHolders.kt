/*
 * Replacement for the chat widget library com.stfalcon.chatkit (no registry serves it): the base
 * view holders of incoming (f) and outgoing (h) messages that the timeline's holders extend.
 * c(message) binds the message text and its time; b(payload) is the partial rebind, which binds
 * the same way. The views are found by the ids the item layouts give (messageText, messageTime,
 * bubble).
 */
package com.stfalcon.chatkit.messages

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.models.IMessage
import com.zenretro.app.R
import java.text.DateFormat

class MessageHolders {

    /** Holder of one message row; payload is what the adapter hands every holder. */
    abstract class BaseMessageViewHolder<M>(itemView: View, @JvmField val payload: Any?) : RecyclerView.ViewHolder(itemView) {
        abstract fun c(message: M?)

        open fun b(payload: Any?) {
            @Suppress("UNCHECKED_CAST")
            c(payload as M?)
        }

        protected fun bindText(text: TextView?, time: TextView?, message: M?) {
            val m = message as? IMessage ?: return
            text?.text = m.text
            time?.text = DateFormat.getTimeInstance(DateFormat.SHORT).format(m.createdAt)
        }
    }

    /** Incoming message: e = text, g = time. */
    open class f<M>(itemView: View, payload: Any?) : BaseMessageViewHolder<M>(itemView, payload) {
        @JvmField val e: TextView = itemView.findViewById(R.id.messageText)
        @JvmField val g: TextView? = itemView.findViewById(R.id.messageTime)

        override fun c(message: M?) = bindText(e, g, message)
    }

    /** Outgoing message: b = time, c = bubble, d = text. */
    open class h<M>(itemView: View, payload: Any?) : BaseMessageViewHolder<M>(itemView, payload) {
        @JvmField val b: TextView = itemView.findViewById(R.id.messageTime)
        @JvmField val c: ViewGroup = itemView.findViewById(R.id.bubble)
        @JvmField val d: TextView = itemView.findViewById(R.id.messageText)

        override fun c(message: M?) = bindText(d, b, message)
    }
}
