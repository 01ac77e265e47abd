/*
 * Shows an incoming text message, turning web, phone, email and map addresses into links after the
 * base c runs. c and b do the same steps.
 */
package com.zenretro.chat.customelements

import android.text.util.Linkify
import android.view.View

import com.stfalcon.chatkit.messages.MessageHolders

import app.message.IncomingLinkMovementMethod
import app.message.Message2

class IncomingTextViewHolder(view: View, payload: Any?) :
    MessageHolders.f<Message2>(view, payload) {
    override fun c(message: Message2?) {
        super.c(message)
        // addLinks returns whether any link was found, and that result is kept in the tag. The
        // movement method set next replaces any one addLinks set.
        e.tag = Linkify.addLinks(e, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES)
        e.movementMethod = IncomingLinkMovementMethod()
    }

    override fun b(payload: Any?) {
        payload as Message2?
        super.c(payload)
        e.tag = Linkify.addLinks(e, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES)
        e.movementMethod = IncomingLinkMovementMethod()
    }
}
