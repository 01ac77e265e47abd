package app.contacts2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.CompanyContactsItem
import app.auth.SessionManager
import app.contacts3.ContactsRepository

class CompanyContactsViewModel(
    val tokenManager: SessionManager,
    val ringFourApi: RingFourApi,
    val phoneNumberUtil: io.michaelrocks.libphonenumber.android.PhoneNumberUtil,
    val contactsRepository: ContactsRepository
) : ViewModel() {
    /**
     * Starts as ud.e_2.INSTANCE and is later replaced; onCleared casts it to rd.c_2, so any value
     * stored here must be that type.
     */
    var disposable: Any = ud.e_2.INSTANCE
    var selectedContact: CompanyContactsItem? = null

    val state: MutableLiveData<State> = MutableLiveData(State.NONE)

    public override fun onCleared() {
        (disposable as rd.c_2).dispose()
        super.onCleared()
    }
}
