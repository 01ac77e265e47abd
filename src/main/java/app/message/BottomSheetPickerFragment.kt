package app.message

import android.media.MediaPlayer
import com.zenretro.app.R
import com.zenretro.chat.customelements.VoiceHolder

/** The end of a voice note's playback: the row goes back to its start, ready to play again. */
class BottomSheetPickerFragment(private val holder: VoiceHolder) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        // Progress updates stop first, so that a pending update cannot move the bar off zero after
        // the reset.
        holder.seekBar.removeCallbacks(holder.progressUpdater)
        holder.playButton.setImageResource(R.drawable.ic_play)
        holder.seekBar.progress = 0
        holder.timerText.text = "0:00"
        player.seekTo(0)
    }
}
