/*
 * Creates ContactSearchViewModel with the injected repository for a ViewModelProvider. Any class
 * it cannot serve ends in IllegalArgumentException.
 */
package contacts.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts3.ContactsRepository
import javax.inject.Inject

class ContactSearchViewModelFactory  @Inject constructor(val contactsRepository:ContactsRepository) :ViewModelProvider.NewInstanceFactory(){
    override   fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom accepts ContactSearchViewModel itself or any supertype such as
            // ViewModel, and each of these gets a new ContactSearchViewModel through an unchecked
            // cast.
            modelClass.isAssignableFrom(ContactSearchViewModel::class.java) -> {
                return ContactSearchViewModel(contactsRepository) as T
            }
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
