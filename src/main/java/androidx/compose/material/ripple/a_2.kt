package androidx.compose.material.ripple

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenretro.message.NewMessageActivity
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.ui.mainscreen.fragments.DialPadFragment

/**
 * The app's kinds of the merged Runnable SwitchRunnable (left out of the build: its other kinds call
 * internals of the served libraries). Bodies as in SwitchRunnable's branches of the same kind.
 */
class a_2(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 17 and 25 calls updateState(true), so a target of another type
        // throws ClassCastException.
        when (kind) {
            17 -> {
                // The button is shown only when both the binding and its fab exist.
                val fab = (target as DialPadFragment).binding?.thirdView as FloatingActionButton?
                fab?.show()
            }
            // nothing to run for this activity beyond the cast
            25 -> target as NewMessageActivity
            else -> (target as NumberDetailsActivity).updateState(true)
        }
    }
}
