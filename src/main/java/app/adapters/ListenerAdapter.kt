package app.adapters

import app.ui.DigitalListener

/**
 * The dial pad's listener on the call screen (kind 15, [target] the CallFragment). The dial pad's
 * InputTextWatcher reads [target] to play each typed digit's tone and send it as DTMF. Clearing
 * the typed digits needs no action: the digits were already sent, and the watcher resets its
 * length when the text empties.
 */
class ListenerAdapter(val target: Any, val kind: Int) : DigitalListener {
    /**
     * The body stays empty whatever [kind] is, so clearing the field never sends a tone or a DTMF
     * digit.
     */
    override fun onClear() {}
}
