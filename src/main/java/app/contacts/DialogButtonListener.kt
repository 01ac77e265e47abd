/*
 * Handles both buttons of the label edit dialog. Each click first hides the soft keyboard from the
 * dialog's label field. If the dialog has a label callback, the click then reads the field's text.
 * The callback's second element is taken as the number details activity. Only in OK mode is its
 * first element, a handler, given the text.
 */
package app.contacts

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zenretro.newnumber.NumberDetailsActivity
import app.newnumber.ui.NumberDetailsHandler

// Mode 0 is the OK button, any other mode the cancel button.
internal class DialogButtonListener(val inputMethodManager: InputMethodManager?, val dialog: EditLabelDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                inputMethodManager?.hideSoftInputFromWindow((dialog.binding!!.stickyIndex as EditText).windowToken, 0)
                val labelCallback = dialog.labelCallback
                if (labelCallback != null) {
                    val labelText = (dialog.binding!!.stickyIndex as EditText).text.toString()
                    val activity = labelCallback.second as NumberDetailsActivity
                    // An empty label leaves the dialog open and the handler uncalled, so OK with
                    // no text only hides the keyboard.
                    if (labelText.isNotEmpty()) {
                        (labelCallback.first as NumberDetailsHandler).invoke(labelText)
                        // The dialog is closed through the activity's labelDialog reference, not
                        // through the dialog field held here.
                        activity.labelDialog?.dismiss()
                        NumberDetailsActivity.showSubscribePrompt(activity)
                    }
                }
            }
            else -> {
                inputMethodManager?.hideSoftInputFromWindow((dialog.binding!!.stickyIndex as EditText).windowToken, 0)
                val labelCallback = dialog.labelCallback
                if (labelCallback != null) {
                    val labelText = (dialog.binding!!.stickyIndex as EditText).text.toString()
                    val activity = labelCallback.second as NumberDetailsActivity
                    if (labelText.isNotEmpty()) {
                        // Cancel also closes the dialog and shows the subscribe prompt, but only
                        // when the field holds text. With an empty field the click only hides the
                        // keyboard.
                        activity.labelDialog?.dismiss()
                        NumberDetailsActivity.showSubscribePrompt(activity)
                    }
                }
            }
        }
    }
}
