package com.zenretro.chat.customelements

import android.view.View
import android.widget.ProgressBar

import com.zenretro.app.R

import app.message.Message2

class IncomingVoiceHolder(view: View, payload: Any?) :

    VoiceHolder(view, payload) {
    val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)


    override fun c(message: Message2?) {
        bindVoice(message)
    }

    override fun b(payload: Any?) {
        bindVoice(payload as Message2?)
    }

    override fun bindVoice(message: Message2?) {
        val uri = message?.text

        // With no local URI the button shows download and carries the progress bar in its tag for
        // its click handler. Playback is bound only when a URI exists, so a recycled holder drops
        // the player and play click of the message that it showed before.
        if (uri.isNullOrEmpty()) {
            releaseMediaPlayer()
            playButton.setOnClickListener(null)
            playButton.setImageResource(R.drawable.ic_download)
            playButton.tag = progressBar
        } else {
            progressBar.visibility = View.INVISIBLE
            playButton.setImageResource(R.drawable.ic_play)

            super.bindVoice(message)
        }


    }


}
