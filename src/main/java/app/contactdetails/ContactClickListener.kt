/*
 * Handles a tap on one entry of a contact's details screen, where key names a number in the
 * contact's phones map and itemId picks the action. 0 opens a chat with the flag true, 1 places a
 * call, and any other value opens a chat with the flag false. Every branch does nothing while
 * activity.contact is null. Calls need the user's own identity first: without it, a dialog is
 * shown that carries ContactDetailsAction item 3, and that class sends item 3 to its branch that
 * starts GenerateNumberActivity.
 */
package app.contactdetails

import android.content.Intent
import android.view.View
import app.contacts.MessageDialog
import app.sip.ActionRunnable
import com.zenretro.app.R
import com.zenretro.call.CallActivityMain
import com.zenretro.contacts.contactdetails.ContactDetailsActivity

class ContactClickListener(
    val activity: ContactDetailsActivity,
    val key: String,
    val itemId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (itemId) {
            0 -> {
                activity.contact?.let {
                    activity.openChat(it, key, true)
                }
            }
            1 -> {
                activity.contact?.let { contactRecord ->
                    if (activity.viewModelContactDetails.identityLiveData.value == null) {
                        // No own number yet: offer to generate one before calling
                        val message = activity.getString(R.string.explanation_on_dialpad)
                        // isCancelable is false, so the dialog cannot be dismissed by tapping
                        // outside it or pressing back.
                        MessageDialog.create(
                            ActionRunnable(ContactDetailsAction(activity, 3), 5),
                            message,
                            false
                        )
                            .apply { isCancelable = false }
                            .show(activity.supportFragmentManager, "SHOULD_BE_NUMBER")
                    } else {
                        val callIntent = Intent(activity, CallActivityMain::class.java)
                        callIntent.putExtra(
                            "from",
                            activity.viewModelContactDetails.identityLiveData.value?.number
                        )
                        // key must be present in contactRecord.phones, or !! throws
                        // NullPointerException.
                        callIntent.putExtra("to", activity.sanitizeNumber(contactRecord.phones[key]!!))
                        callIntent.putExtra("type_of_call", "outbound_call")
                        activity.startActivity(callIntent)
                        // After the call screen starts, the details screen is finished.
                        activity.finish()
                    }
                }
            }
            else -> {
                activity.contact?.let {
                    activity.openChat(it, key, false)
                }
            }
        }
    }
}
