/*
 * Shows an outgoing call entry. Both c and b pass the message to showCallInfo, which runs the base
 * c and then shows the canceled text for a missed call, or the call_out text with the talk time
 * for a picked-up call.
 */
package com.zenretro.chat.customelements

import android.view.View
import android.widget.TextView

import com.zenretro.app.R
import com.stfalcon.chatkit.messages.MessageHolders

import java.util.concurrent.TimeUnit

import app.chat.timeline.CallStatus

import app.message.Message2

class OutgoingCallViewHolder(view: View, payload: Any?) :
    MessageHolders.h<Message2>(view, payload) {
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
            messageText.text = messageText.context.getString(R.string.canceled)
        }

        if (message?.status == CallStatus.PICKED_UP) {
            // Duration is taken as milliseconds and shown as minutes and seconds past the hour.
            // For example, 61,000 ms gives 61 s, so 61 % 3600 / 60 = 1 and 61 % 60 = 1, which
            // shows as 01:01.
            val second = TimeUnit.MILLISECONDS.toSeconds(message.duration)
            val time = String.format(
                "%02d:%02d",
                second % 3600 / 60,
                second % 60
            )
            messageText.text = messageText.context.getString(R.string.call_out, time)
        }
    }


}
