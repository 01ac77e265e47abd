package app.contacts

import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Shows the keyboard on the label dialog's field once the dialog is laid out (posted by
 * EditLabelDialog, kind 2); the manager may be null, and then nothing is shown.
 */
class DelayedShowKeyboard(
    private val kind: Int,
    private val dialog: EditLabelDialog,
    private val inputMethodManager: InputMethodManager?
) : Runnable {
    override fun run() {
        // Returns without showing anything when the binding is gone, e.g. the dialog closed before
        // this ran.
        val field = dialog.binding?.stickyIndex as EditText? ?: return
        field.requestFocus()
        inputMethodManager?.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
    }
}
