/*
 * Click listener for the video start dialog, where the action code picks the behaviour: 0
 * dismisses the dialog, 1 copies the dialog's link to the clipboard, and any other code writes the
 * link into the chat's message input and then dismisses.
 */
package app.contacts

import android.view.View
import com.zenretro.customelements.MessageInputCustom
import util.ShareUtils

class DialogActionListener(val owner: VideoStartDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                owner.dismiss()
            }
            1 -> {
                // The clicked view is assumed non-null because it supplies the context for the
                // clipboard.
                ShareUtils.copyToClipboard(view!!.context, owner.link)
            }
            else -> {
                // Puts the link into the chat's message input.
                owner.messageHolder?.let {
                    (it.binding.customChatVideoRemote as MessageInputCustom).inputEditText.setText(owner.link)
                }
                owner.dismiss()
            }
        }
    }
}
