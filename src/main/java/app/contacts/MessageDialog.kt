/*
 * Shows a titleless dialog on a transparent window with a message and an optional cancel button,
 * and reports the tapped button to a MessageListener before dismissing itself. create stores the
 * message and the cancel flag in the arguments Bundle, and onViewCreated reads them back after
 * onCreateView has inflated the binding.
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

import com.zenretro.app.databinding.DialogFragmentLayoutBinding

class MessageDialog : SafeDialogFragment() {


    var listener: MessageListener? = null

    private var binding: DialogFragmentLayoutBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before the window gets content, so this runs in
        // onCreateDialog, before the fragment's view is placed into the dialog.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // The transparent background leaves only the inflated layout's own background visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DialogFragmentLayoutBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.messageDialog.text = arguments?.getString("dialog_message")
        // A missing flag or missing arguments never equal true, so the cancel button stays hidden
        // unless create passed true.
        binding!!.buttonCancel.visibility = if (arguments?.getBoolean("dialog_cancel_present") == true
            ) View.VISIBLE
        else View.GONE
        binding!!.buttonOk.setOnClickListener {
            // Both buttons report to the listener. It is set only by create and is not restored
            // after recreation, so a tap after a restore only dismisses the dialog.
            listener?.onAccept()
            this.dismiss()
        }
        binding!!.buttonCancel.setOnClickListener {
            listener?.onDecline()
            this.dismiss()
        }

    }

    companion object Factory2 {
        fun create(
            messageListener: MessageListener?,
            message: String?,
            cancelPresent: Boolean
        ): MessageDialog {
            return MessageDialog().apply {
                val data = Bundle()
                data.putString("dialog_message", message)
                data.putBoolean("dialog_cancel_present", cancelPresent)
                arguments = data

                listener = messageListener
            }
        }
    }
}
