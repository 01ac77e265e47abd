/*
 * Creates ContactsViewModel with the injected repository when a ViewModelProvider asks for it.
 * Requests for any other class throw IllegalArgumentException.
 */
package contacts.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts3.ContactsRepository
import javax.inject.Inject

class ContactsViewModelFactory @Inject constructor(val contactsRepository: ContactsRepository) : ViewModelProvider.NewInstanceFactory() {
    override   fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The check passes for ContactsViewModel or any supertype of it, and each of these
            // receives a ContactsViewModel through an unchecked cast to T.
            modelClass.isAssignableFrom(ContactsViewModel::class.java) -> {
                ContactsViewModel(contactsRepository) as T
            }
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }

}
