package app.contacts2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.CompanyContactsItem
import app.auth.SessionManager
import app.contacts3.ContactsRepository
import app.rx.AppSchedulers

class CompanyContactsViewModel(
    val tokenManager: SessionManager,
    val ringFourApi: RingFourApi,
    val phoneNumberUtil: io.michaelrocks.libphonenumber.android.PhoneNumberUtil,
    val contactsRepository: ContactsRepository
) : ViewModel() {
    /**
     * Starts as EmptyDisposable.INSTANCE and is later replaced; onCleared casts it to Disposable, so any value
     * stored here must be that type.
     */
    var disposable: Any = io.reactivex.internal.disposables.EmptyDisposable.INSTANCE
    var selectedContact: CompanyContactsItem? = null

    val state: MutableLiveData<State> = MutableLiveData(State.NONE)

    /** Where an edit of selectedContact stands: not sent, saved by the server, or refused. */
    enum class State { NONE, SAVED, FAILED }

    /** Sends the edited company contact to the server; state tells the result. */
    fun saveContact(item: CompanyContactsItem) {
        selectedContact = item
        (disposable as io.reactivex.disposables.Disposable).dispose()
        disposable = tokenManager.getValidToken()
            .flatMap { ringFourApi.editContact(it.accessToken, item) }
            .subscribeOn(AppSchedulers.io)
            .subscribe({ state.postValue(if (it.isSuccessful) State.SAVED else State.FAILED) },
                { state.postValue(State.FAILED) })
    }

    public override fun onCleared() {
        (disposable as io.reactivex.disposables.Disposable).dispose()
        super.onCleared()
    }
}
