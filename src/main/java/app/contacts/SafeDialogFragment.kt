package app.contacts

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog that may be shown or dismissed after its host saved its state (a late network answer,
 * say) without IllegalStateException: the transaction is then allowed to lose state.
 */
open class SafeDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            // This mirrors DialogFragment.show, but the commit may lose state instead of throwing.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            super.show(manager, tag)
        }
    }

    override fun dismiss() {
        // isAdded is checked first because parentFragmentManager throws when the fragment is not
        // added.
        if (isAdded && parentFragmentManager.isStateSaved) dismissAllowingStateLoss() else super.dismiss()
    }
}
