/*
 * Shows an incoming call entry in the chat timeline. Both c and b pass the message to
 * showCallInfo, which runs the base c and then replaces the text for missed or picked-up calls.
 * Any other status keeps the text the base c set.
 */
package com.zenretro.chat.customelements

import android.view.View
import android.widget.TextView

import com.zenretro.app.R
import com.stfalcon.chatkit.messages.MessageHolders

import java.util.concurrent.TimeUnit

import app.chat.timeline.CallStatus

import app.message.Message2

class IncomingCallViewHolder(view: View, payload: Any?) :
    MessageHolders.f<Message2>(view, payload) {
    val messageText = view.findViewById<TextView>(R.id.messageText)


    override fun c(message: Message2?) {
        showCallInfo(message)
    }

    override fun b(payload: Any?) {
        showCallInfo(payload as Message2?)
    }

    fun showCallInfo(message: Message2?) {
        super.c(message)
        if (message?.status == CallStatus.MISSED) {
            messageText.text = messageText.context.getString(R.string.missed_call)
        }

        if (message?.status == CallStatus.PICKED_UP) {
            // Duration is taken as milliseconds and shown as minutes and seconds past the hour.
            // For example, 3,725,000 ms gives 3725 s, so 3725 % 3600 / 60 = 2 and 3725 % 60 = 5,
            // which shows as 02:05.
            val second = TimeUnit.MILLISECONDS.toSeconds(message.duration)
            val time = String.format(
                "%02d:%02d",
                second % 3600 / 60,
                second % 60
            )
            messageText.text = messageText.context.getString(R.string.call_in, time)
        }
    }


}
