/*
 * Handles the keyboard's Done action on NewMessageActivity's number field: once the identity's
 * expiry date has passed it shows a blocking dialog, and otherwise it validates the typed number
 * and either opens the chat or shows a toast.
 */
package app.tasks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.EditText
import android.widget.Toast

import app.contacts.MessageDialog

import com.zenretro.message.NewMessageActivity
import com.zenretro.app.R

import java.util.Date
import util.RelativeDateUtils

class NewMessageEditorListener(private val newMessageActivity: NewMessageActivity) :
    TextView.OnEditorActionListener {
  override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      val currentDate = RelativeDateUtils.parseDate(newMessageActivity.identity?.dateExpire)

      if (currentDate.before(Date())) {
        val dialogTitle =
            newMessageActivity.getString(R.string.explanation)
        // The callback is empty and the dialog can't be cancelled, so the user can't go on to the
        // number check from here.
        val dialog = MessageDialog.create({ }, dialogTitle, false)
        dialog.isCancelable = false
        dialog.show(newMessageActivity.supportFragmentManager, "FLEX_DIALOG")
      } else if (!newMessageActivity.applyNumber(
          (newMessageActivity.binding.drawerContainer as EditText).text
              .toString(),
          false)) {
        Toast.makeText(newMessageActivity, "Number is not valid", Toast.LENGTH_SHORT).show()
      } else {
        newMessageActivity.openChat()
      }
      // Done is consumed in every branch; any other action returns false so the default editor
      // handling runs.
      return true
    }
    return false
  }
}
