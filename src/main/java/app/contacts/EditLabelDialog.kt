/*
 * Label editing dialog. It builds a title-less dialog with a transparent background and checks
 * that its layout holds the OK and cancel buttons, the label field and two titles. It binds the
 * buttons and the field, then wires the buttons to DialogButtonListener. The field starts with the
 * "label_input" argument, and a delayed task brings up the keyboard shortly after the view is set
 * up. Unless the owner sets labelCallback, button clicks do nothing beyond hiding the keyboard.
 */
package app.contacts

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.zenretro.app.R
import ui.binding.CountrySelectionBinding
import app.bridge.ActionCallback

class EditLabelDialog : SafeDialogFragment() {
    var binding: CountrySelectionBinding? = null
    /**
     * Read by DialogButtonListener: first is the handler that receives the new label, second the
     * owning activity.
     */
    var labelCallback: ActionCallback? = null

    companion object {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before the dialog gets its content, which is why
        // it is done here and not in the view callbacks.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.edit_dialog_fragment_layout, container, false)
        // Tracks the view being looked up so a missing one can be reported.
        var missingId = R.id.buttonCancel
        val buttonCancel = ViewBindings.findChildViewById<Button>(view, R.id.buttonCancel)
        if (buttonCancel != null) {
            missingId = R.id.buttonOk
            val buttonOk = ViewBindings.findChildViewById<Button>(view, R.id.buttonOk)
            if (buttonOk != null) {
                missingId = R.id.labelEdit
                val labelEdit = ViewBindings.findChildViewById<EditText>(view, R.id.labelEdit)
                if (labelEdit != null) {
                    missingId = R.id.titleDesc
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.titleDesc) != null) {
                        missingId = R.id.titleDialog
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.titleDialog) != null) {
                            val layout = view as ConstraintLayout
                            // titleDesc and titleDialog are only checked for presence and are not
                            // kept in the binding.
                            binding = CountrySelectionBinding(layout, buttonCancel, buttonOk, labelEdit, 4)
                            return layout
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup fails. missingId then names the first absent view;
        // for example, a layout without buttonOk reports that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The manager may be null; the button listeners check for that before hiding the keyboard.
        // The field is then filled from the argument, the cursor moved to its end, and the
        // keyboard task posted to run after 100 ms. binding!! relies on onCreateView having
        // returned normally.
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        (binding!!.progressContact as Button).setOnClickListener(DialogButtonListener(inputMethodManager, this, 0))
        (binding!!.contactsRecycler as Button).setOnClickListener(DialogButtonListener(inputMethodManager, this, 1))
        (binding!!.stickyIndex as EditText).setText(arguments?.getString("label_input"))
        (binding!!.stickyIndex as EditText).setSelection((binding!!.stickyIndex as EditText).text.length)
        (binding!!.stickyIndex as EditText).postDelayed(DelayedShowKeyboard(2, this, inputMethodManager), 100)
    }
}
