package app.ui.events

import androidx.lifecycle.Observer
import app.callui.CallFragment

/**
 * Observers of the screens' live data; [kind] picks the screen. Kind 2: the call screen shows the
 * other party's name (the contact's name, or the number when no contact has it).
 */
class FragmentEventObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            else -> (target as CallFragment).binding?.dialpadLabel?.text = value as String?
        }
    }
}
