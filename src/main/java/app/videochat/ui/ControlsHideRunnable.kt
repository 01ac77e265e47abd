package app.videochat.ui

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenretro.chat.videochat.VideoChatActivity
import com.zenretro.registration.newflow.SignInFragment

/**
 * The app's small runnables merged under one name; [kind] picks the body. Kind 0: the video chat
 * screen hides its controls (showControls shows them again). Kind 6: the sign-in screen's
 * continue button takes taps again. The one-argument form runs the given action.
 */
class ControlsHideRunnable(private val target: Any, private val kind: Int) : Runnable {

    /**
     * Kind -1 matches no branch, so the else branch invokes the given action.
     */
    constructor(action: () -> Any?) : this(action, -1)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Every kind except 0 and 6, including -1, treats target as a function; any other target
        // type throws ClassCastException.
        when (kind) {
            0 -> (target as VideoChatActivity).binding.run {
                (customChatBobBottomChange as FloatingActionButton).hide()
                (customChatOptionsBtn as FloatingActionButton).hide()
                (customChatCall as FloatingActionButton).hide()
            }
            6 -> (target as SignInFragment).binding.drawer.isEnabled = true
            else -> (target as () -> Any?).invoke()
        }
    }
}
