/*
 * Applies a value sent to the contact details screen in the way chosen by methodId. 0 puts the
 * identity's label in labelView, and a null identity or label gives empty text. 1 reacts to an
 * event result. Any other value stores a ContactRecord on the activity and shows it.
 */
package app.contactdetails

import android.widget.TextView
import android.widget.Toast
import com.zenretro.app.databinding.ContactDetailsLayoutBinding
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.contacts.contactdetails.ContactDetailsActivity
import state.ErrorMessage
import state.ErrorResult
import state.LoadingCommand
import app.contact.ContactRecord
import logging.ErrorLogger

class ContactDetailsCallback(
    val activity: ContactDetailsActivity,
    val methodId: Int
) : (Any?) -> Unit {

    /**
     * Handles the given value in the way chosen by [methodId].
     */
    override fun invoke(param: Any?) {
        when (methodId) {
            0 -> {
                val binding: ContactDetailsLayoutBinding = activity.binding
                (binding.labelView as TextView).text = (param as Identity?)?.label.orEmpty()
            }
            1 -> {
                // param is cast to non-null ErrorResult, so a null value throws. LoadingCommand
                // closes the screen, ErrorMessage shows a short toast, and any other result is
                // logged as an error.
                when (val command = param as ErrorResult) {
                    is LoadingCommand -> {
                        activity.finish()
                    }
                    is ErrorMessage -> {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.search),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> ErrorLogger.log(Throwable("Error command $command"))
                }
            }
            else -> {
                // The record is stored on activity.contact before it is shown, because
                // ContactClickListener and ContactDetailsAction read it from there. A null record
                // is still stored, and then !! throws.
                val contactRecord = param as ContactRecord?
                activity.contact = contactRecord
                activity.populateDetails(contactRecord!!)
            }
        }
    }
}
