package app.contacts

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zenretro.newnumber.NumberDetailsActivity
import functions.LabelConsumer

// Mode 0 is the OK button, any other mode the cancel button.
internal class DialogButtonListener(val inputMethodManager: InputMethodManager?, val dialog: EditLabelDialog, val mode: Int) : View.OnClickListener {
    /**
     * Both branches hide the keyboard and close the dialog only when the label field is non-empty;
     * with an empty field the dialog stays open.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The keyboard is hidden before any dismissal, while the field's window token is
                // still valid.
                inputMethodManager?.hideSoftInputFromWindow((dialog.binding!!.labelEdit as EditText).windowToken, 0)
                val labelCallback = dialog.labelCallback
                if (labelCallback != null) {
                    val labelText = (dialog.binding!!.labelEdit as EditText).text.toString()
                    val activity = labelCallback.host as NumberDetailsActivity
                    if (labelText.isNotEmpty()) {
                        (labelCallback.action as LabelConsumer).invoke(labelText)
                        activity.labelDialog?.dismiss()
                        // The activity is told after dismissal so it can react to the closed
                        // dialog.
                        NumberDetailsActivity.onLabelDialogDismissed(activity)
                    }
                }
            }
            else -> {
                inputMethodManager?.hideSoftInputFromWindow((dialog.binding!!.labelEdit as EditText).windowToken, 0)
                val labelCallback = dialog.labelCallback
                if (labelCallback != null) {
                    val labelText = (dialog.binding!!.labelEdit as EditText).text.toString()
                    val activity = labelCallback.host as NumberDetailsActivity
                    if (labelText.isNotEmpty()) {
                        // Cancel dismisses without passing the text on, so the label is left
                        // unchanged.
                        activity.labelDialog?.dismiss()
                        NumberDetailsActivity.onLabelDialogDismissed(activity)
                    }
                }
            }
        }
    }
}
