/*
 * Holds the state of a contact search: searchPhrase takes input, results stays null until it is
 * assigned from outside, and the disposable is the shared empty instance.
 */
package contacts.viewmodel

import app.contacts4.NewMessageAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contacts3.ContactsRepository
import io.reactivex.internal.disposables.EmptyDisposable

class ContactSearchViewModel(
    val contactsRepository: ContactsRepository
) : ViewModel() {
    val searchPhrase = MutableLiveData<Any>()
    var results: LiveData<Any>? = null

    var debouncer: NewMessageAdapter? = null

    val disposable = EmptyDisposable.INSTANCE

    override fun onCleared() {
        // removeCallbacksAndMessages(null) drops every pending post on that handler, so no
        // debounced work runs after the model is cleared. A null debouncer or handler skips the
        // call.
        debouncer?.mainHandler?.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
