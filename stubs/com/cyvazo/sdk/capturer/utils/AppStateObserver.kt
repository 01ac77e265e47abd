// Replacement for the screen-recording SDK's app-state observer (com.cyvazo.sdk, served by no registry).
package com.cyvazo.sdk.capturer.utils

object AppStateObserver {
    /** Told of app starts and fragment transactions; each call does nothing unless overridden. */
    interface Listener {
        fun onAppStarted() {}
        fun onFragmentTransactionStarted() {}
        fun onFragmentTransactionEnded() {}
    }
}
