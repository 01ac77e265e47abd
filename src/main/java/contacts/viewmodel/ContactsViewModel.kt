/*
 * Turns each value posted to messages into a fresh paged contact list. contacts() links messages
 * through switchMap to ActionDispatcher branch 0, and results holds that LiveData for observers.
 * onCleared cancels any pending debouncer posts.
 */
package contacts.viewmodel

import androidx.lifecycle.switchMap
import app.contacts4.NewMessageAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contacts3.ContactsRepository

class ContactsViewModel(val contactsRepository: ContactsRepository) : ViewModel() {

    val messages = MutableLiveData<Any>()
    var results: LiveData<Any>? = null

    var debouncer: NewMessageAdapter? = null

    /** Builds the company contacts list once; later calls keep the LiveData that is observed. */
    fun contacts() {
        // results stays null until this runs, so observers must call contacts() before reading it.
        // switchMap recomputes only when messages emits, and it drops the previous Pager's
        // LiveData.
        if (results == null) results = messages.switchMap { ActionDispatcher(this, 0).invoke(it) as LiveData<Any> }
    }

    override fun onCleared() {
        debouncer?.mainHandler?.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
