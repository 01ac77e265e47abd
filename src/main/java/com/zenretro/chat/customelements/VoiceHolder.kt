/*
 * Base for voice message holders. c and b both call bindVoice, which releases any earlier player,
 * resets the timer and seek bar, stores the message, builds a new player through startPlayback and
 * wires the play button. The player, the playing flag and the message are shared state, exposed as
 * JVM fields for the listener objects given this holder. bindVoice is open, so a subclass can skip
 * playback for messages without a local URI.
 */
package com.zenretro.chat.customelements

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.zenretro.app.R
import com.stfalcon.chatkit.messages.MessageHolders

import app.cursor.ActionTask
import app.clicks.ClickActionListener
import app.message.BottomSheetPickerFragment
import app.message.Message2
import app.message.TimelineAttachmentReceiver

abstract class VoiceHolder(view: View, payload: Any?) :
    MessageHolders.h<Message2?>(view, payload) {
    @JvmField
    val timerText: TextView
    @JvmField
    val playButton: ImageButton
    @JvmField
    val seekBar: AppCompatSeekBar
    @JvmField
    var playing = false
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var message: Message2? = null
    // Runnable posted on the seek bar; removed from it when the player is released
    @JvmField
    val progressUpdater: ActionTask = ActionTask(handler = this, kind = 16)


    init {
        timerText = view.findViewById(R.id.timers)
        playButton = view.findViewById(R.id.Play)
        seekBar = view.findViewById(R.id.remaining)
    }

    override fun c(message: Message2?) {
        bindVoice(message)
    }

    override fun b(payload: Any?) {
        payload as Message2?
        bindVoice(payload)
    }

    open fun bindVoice(message: Message2?) {
        super.c(message)

        // The previous player is released here whatever its state. startPlayback then replaces
        // the reference.
        if (mediaPlayer != null) {
            releaseMediaPlayer()
        }

        timerText.text = "0:00"
        this.message = message
        // The seek bar range follows the message duration, or 100 when the message or its duration
        // is null.
        val duration = message?.duration?.toInt() ?: 100
        seekBar.max = duration
        seekBar.progress = 0
        seekBar.setOnSeekBarChangeListener(TimelineAttachmentReceiver(this))

        startPlayback(message)

        playButton.setOnClickListener(ClickActionListener(this, 11))
    }

    fun startPlayback(message: Message2?) {

        playButton.setImageResource(R.drawable.ic_play)
        playing = false
        // MediaPlayer.create returns null when the source can't be prepared, which leaves
        // mediaPlayer null with no completion listener; playing is cleared first either way.
        mediaPlayer =
            MediaPlayer.create(playButton.context, message?.text?.let { Uri.parse(it) })
                ?.apply {
                    setOnCompletionListener(BottomSheetPickerFragment(this@VoiceHolder))
                }
    }

    fun releaseMediaPlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        // Removing the updater stops seek-bar refreshes from a released player, and nulling the
        // field makes later releases do nothing.
        seekBar.removeCallbacks(progressUpdater)
        mediaPlayer = null
    }

}
