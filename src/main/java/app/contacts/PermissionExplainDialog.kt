/*
 * Full-screen dialog that explains a permission and offers a single button. onCreateView checks
 * that the five views of its layout exist and keeps only the button in a binding. onViewCreated
 * then attaches a ClickActionListener of kind 4 to that button. newInstance stores the
 * MultiTypeAdapter it is given as state, where the listener can reach it through the dialog. Each
 * time the dialog resumes, its window is stretched to fill the screen.
 */
package app.contacts

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.adapter.MultiTypeAdapter
import app.clicks.ClickActionListener
import com.zenretro.app.R
import ui.binding.CallActivityBinding

    internal class PermissionExplainDialog : SafeDialogFragment() {
        var binding: CallActivityBinding? = null
        /**
         * Null unless the dialog was created through newInstance.
         */
        var state: MultiTypeAdapter? = null

        companion object {
            /** The dialog whose button hands the click to state (ClickActionListener kind 4). */
            fun newInstance(state: MultiTypeAdapter): PermissionExplainDialog =
                PermissionExplainDialog().apply { this.state = state }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState)
            // The title feature must be requested before the dialog receives content, so it is set
            // while the dialog is created.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.dialog_permission_expl_layout, container, false)
            // Tracks the view being looked up so a missing one can be reported.
            var missingId = R.id.card
            if (ViewBindings.findChildViewById<CardView>(view, R.id.card) != null) {
                missingId = R.id.explPermission
                if (ViewBindings.findChildViewById<TextView>(view, R.id.explPermission) != null) {
                    missingId = R.id.gotItButton
                    val gotItButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.gotItButton)
                    if (gotItButton != null) {
                        missingId = R.id.ring
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ring) != null) {
                            missingId = R.id.title
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                val layout = view as ConstraintLayout
                                // onViewCreated reads the button back through the binding's
                                // rootView field. The card, text, ring and title views are only
                                // checked for presence.
                                binding = CallActivityBinding(layout, gotItButton, 1)
                                return layout
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup fails, with missingId naming the first absent view in the
            // order card, explPermission, gotItButton, ring, title.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        override fun onResume() {
            // Setting the layout on every resume makes the window match its parent in both
            // directions. If the dialog or its window is null, nothing is resized.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            super.onResume()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // binding!! relies on onCreateView having returned normally.
            super.onViewCreated(view, savedInstanceState)
            (binding!!.rootView as AppCompatButton).setOnClickListener(ClickActionListener(this@PermissionExplainDialog, 4))
        }
    }
