/*
 * Shows an outgoing text message styled by whether it was sent. bindStatus, used by both c and b,
 * runs the base c, then sets the resend button, the foreground drawable and both text colors, and
 * finally linkifies the text.
 */
package com.zenretro.chat.customelements

import android.text.util.Linkify
import android.view.View
import android.widget.ImageButton

import androidx.core.content.ContextCompat

import com.zenretro.app.R
import com.stfalcon.chatkit.messages.MessageHolders

import app.message.Message2
import app.message.TextLinkMovementMethod

class OutgoingTextViewHolder(
    view: View,
    payload: Any?
) : MessageHolders.h<Message2>(view, payload) {
    val resendButton =
        view.findViewById<ImageButton>(R.id.resendButton)

    override fun c(message: Message2?) {
        bindStatus(message)
    }

    override fun b(payload: Any?) {
        payload as Message2?
        bindStatus(payload)
    }

    fun bindStatus(message: Message2?) {
        super.c(message)
        // Only a true sent flag counts as sent. A false flag or a null message takes the not-sent
        // look, with the resend button shown and white text.
        if (message?.isSent == true) {
            resendButton.visibility = View.GONE
            c.foreground = c.context.getDrawable(R.drawable.outbound_message)
            d.setTextColor(ContextCompat.getColor(d.context, R.color.incoming_text_color))
            b.setTextColor(
                ContextCompat.getColor(
                    d.context,
                    R.color.incoming_text_color
                )
            )
        } else {
            resendButton.visibility = View.VISIBLE
            c.foreground = c.context.getDrawable(R.drawable.outbound_message_not_send)
            d.setTextColor(ContextCompat.getColor(d.context, R.color.white))
            b.setTextColor(
                ContextCompat.getColor(
                    d.context,
                    R.color.white
                )
            )
        }
        // Linkify runs last, after the colors are set, and stores in the tag whether any link was
        // found. The movement method set next replaces any one addLinks set.
        d.tag =
            Linkify.addLinks(d, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES)
        d.movementMethod = TextLinkMovementMethod()
    }
}
