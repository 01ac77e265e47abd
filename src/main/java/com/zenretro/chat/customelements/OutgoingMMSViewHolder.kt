/*
 * Shows an outgoing picture message with its send state. bindMedia, reached from both c and b,
 * clears the image and loads the message text with Glide as a URI whose read permission it tries
 * to keep. It then picks between a sending spinner and a not-sent label, based on the sent flag
 * and the message's age.
 */
package com.zenretro.chat.customelements

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenretro.app.R
import com.stfalcon.chatkit.messages.MessageHolders

import java.util.concurrent.TimeUnit

import app.message.Message2

class OutgoingMMSViewHolder(
    view: View,
    payload: Any?
) : MessageHolders.h<Message2>(view, payload) {
    val image: ImageView = view.findViewById(R.id.messageImg)
    val progressBar = view.findViewById<ProgressBar>(R.id.sendProgress)
    val notSentView = view.findViewById<TextView>(R.id.notSentMessage)

    val contentResolver = image.context.contentResolver

    override fun c(message: Message2?) {
        bindMedia(message)
    }

    override fun b(payload: Any?) {
        payload as Message2?
        bindMedia(payload)
    }

    fun bindMedia(message: Message2?) {
        super.c(message)
        // This label is reset on each bind, because only the not-sent branch below turns it back
        // on.
        notSentView.visibility = View.GONE
        image.setImageResource(0)
        image.setImageDrawable(null)
        image.setImageURI(null)
        // Falls back to the raw text when the URI can't be parsed or its read permission can't be kept
        val imageWrapper = runCatching {
            val uri = Uri.parse(message?.text)
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri
        }
        Glide.with(image).load(imageWrapper.getOrDefault(message?.text))
            .apply(RequestOptions().transform(CenterCrop())).placeholder(R.drawable.img_placeholder)
            .into(image)

        // A missing creation time counts as 0, which makes the age huge, so an unsent message with
        // no time is treated as failed at once.
        val createdAt = message?.createdAt?.time ?: 0.toLong()
        val diffInMin = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - createdAt)

        // An unsent message keeps its spinner through its first minute. At 90 s old, toMinutes
        // gives 1, so it still spins; at 120 s it gives 2, so the spinner hides and the not-sent
        // label shows. A null sent flag matches no branch and leaves the spinner as it was.
        if (message?.isSent == false && diffInMin <= 1)
            progressBar.visibility = View.VISIBLE
        else {
            if (message?.isSent == true) {
                progressBar.visibility = View.GONE
            } else if (message?.isSent == false && diffInMin > 1) {
                progressBar.visibility = View.GONE
                notSentView.visibility = View.VISIBLE
            }
        }
        super.c(message)
    }
}
