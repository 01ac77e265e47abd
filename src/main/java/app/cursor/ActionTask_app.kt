package app.cursor

import com.zenretro.app.R
import com.zenretro.chat.customelements.VoiceHolder
import kotlin.math.ceil

/**
 * The app's kind (16, VoiceHolder's playback progress) of the merged ActionTask.kt, which stays
 * left out of the build (its other kinds call the measurement service's internals). Body as in
 * that file's branch of the same kind.
 */
class ActionTask(handler: Any?, kind: Int) : Runnable {

    // Selects which action run() performs on the handler.
    val kind: Int = kind
    /**
     * The type of this field depends on kind, and run casts it without a check. A mismatched pair
     * throws ClassCastException when run is called.
     */
    val handler: Any? = handler

    override fun run() {
        when (kind) {
            16 -> {
                val holder = this.handler as VoiceHolder
                val timerText = holder.timerText
                val seekBar = holder.seekBar
                val mediaPlayer = holder.mediaPlayer
                // While the player is playing, or playback has not been flagged, this reschedules
                // itself every second to update the seek bar and timer. For example, 61500 ms
                // rounds up to 62 s and shows "1:02".
                if (mediaPlayer != null && mediaPlayer.isPlaying || !holder.playing) {
                    var position = 0
                    // A null player leaves the position at 0, which shows "0:00".
                    val currentPlayer = holder.mediaPlayer
                    if (currentPlayer != null) {
                        position = currentPlayer.currentPosition
                    }
                    seekBar.setProgress(position)
                    val seconds = ceil(position / 1000.0f).toInt()
                    // Minutes wrap at each hour: 3725 s shows "2:05".
                    timerText.text = String.format("%01d:%02d", seconds % 3600 / 60, seconds % 60)
                    // Posting on the seek bar runs this on the UI thread and lets
                    // removeCallbacks(this) cancel it.
                    seekBar.postDelayed(this, 1000L)
                } else {
                    val currentPlayer = holder.mediaPlayer
                    // The view is reset and the callbacks are removed only when a flagged player
                    // has stopped or there is no player. Any other state ends without
                    // rescheduling.
                    if (currentPlayer != null && !currentPlayer.isPlaying && holder.playing || holder.mediaPlayer == null) {
                        holder.playButton.setImageResource(R.drawable.ic_play)
                        timerText.text = "0:00"
                        seekBar.setProgress(0)
                        holder.playing = false
                        val stoppedPlayer = holder.mediaPlayer
                        if (stoppedPlayer != null) {
                            // The player is rewound so the next play starts from the beginning.
                            stoppedPlayer.seekTo(0)
                        }
                        seekBar.removeCallbacks(this)
                    }
                }
            }
            else -> throw IllegalArgumentException("ActionTask kind $kind")
        }
    }
}
