/*
 * Outgoing voice message holder that uses VoiceHolder's binding and playback unchanged.
 */
package com.zenretro.chat.customelements

import android.view.View

class OutgoingVoiceHolder(view: View, payload: Any?) :
    VoiceHolder(view, payload)
