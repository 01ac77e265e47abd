package app.message

import android.widget.SeekBar
import com.zenretro.chat.customelements.VoiceHolder

/** The voice note's seek bar: a drag by the user moves the playback there. */
class TimelineAttachmentReceiver(private val holder: VoiceHolder) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only drags seek, so progress set from code does not seek the player. With no player,
        // nothing happens.
        if (fromUser) holder.mediaPlayer?.seekTo(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
