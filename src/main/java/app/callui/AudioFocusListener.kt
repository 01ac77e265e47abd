package app.callui

import android.media.AudioManager

/**
 * The focus listener of the call screen (kind 0) and the video chat screen (kind 1). Both hold
 * transient focus for the length of the call and keep it when another app asks: a call is not
 * paused or ducked, so a focus change needs no action.
 */
class AudioFocusListener(val kind: Int) : AudioManager.OnAudioFocusChangeListener {
    /**
     * Every focus change, a permanent loss included, is ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {}
}
