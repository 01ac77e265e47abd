package app.videochat.ui

import com.zenretro.registration.newflow.SignInFragment

/**
 * The app's small runnables merged under one name; [kind] picks the body. Kind 6: the sign-in
 * screen's continue button takes taps again. The one-argument form runs the given action.
 */
class ControlsHideRunnable(private val target: Any, private val kind: Int) : Runnable {

    constructor(action: () -> Any?) : this(action, -1)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            6 -> (target as SignInFragment).binding.drawer.isEnabled = true
            else -> (target as () -> Any?).invoke()
        }
    }
}
