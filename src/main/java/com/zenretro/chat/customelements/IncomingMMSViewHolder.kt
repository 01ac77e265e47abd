/*
 * Shows an incoming picture message. showImage, reached from both c and b, parses the message text
 * as a URI and loads it into the image view with Glide, centre-cropped, with a placeholder shown
 * while it loads.
 */
package com.zenretro.chat.customelements

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenretro.app.R
import com.stfalcon.chatkit.messages.MessageHolders

import app.message.Message2

class IncomingMMSViewHolder(
    view: View,
    payload: Any?
) : MessageHolders.f<Message2>(view, payload) {

    val image = view.findViewById<ImageView>(R.id.messageImg)

    val requestManager = Glide.with(image.context)

    override fun c(message: Message2?) {
        showImage(message)
    }

    override fun b(payload: Any?) {
        payload as Message2?
        showImage(payload)
    }

    fun showImage(message: Message2?) {
        super.c(message)
        // Pending Glide work and any old drawable are cleared first, so a recycled holder never
        // flashes the previous message's picture.
        requestManager.clear(image)
        image.setImageResource(0)
        image.setImageDrawable(null)
        image.setImageURI(null)
        Glide.with(image).load(message?.text?.let { Uri.parse(it) })
            .apply(RequestOptions().transform(CenterCrop())).placeholder(R.drawable.img_placeholder)
            .into(image)
    }
}
