package contacts.viewmodel

import adapter.NewMessageAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contacts3.ContactsRepository

class ContactsViewModel(val contactsRepository: ContactsRepository) : ViewModel() {

    /**
     * Holds UI messages separately from results so they survive list reloads.
     */
    val messages = MutableLiveData<Any>()
    var results: LiveData<Any>? = null

    var debouncer: NewMessageAdapter<Any>? = null

    override fun onCleared() {
        // Drops pending debounced callbacks so none run against a cleared ViewModel; null
        // debouncer or handler is skipped.
        debouncer?.handler?.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
