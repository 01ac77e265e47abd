/*
 * Creates CompanyContactsViewModel instances for a ViewModelProvider, passing on the four
 * dependencies injected into its own constructor; each call builds a new view model.
 */
package app.contacts2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenretro.api.RingFourApi
import app.auth.SessionManager
import app.contacts3.ContactsRepository
import javax.inject.Inject

class CompanyContactsViewModelFactory @Inject
constructor(
    val tokenManager: SessionManager,
    val ringFourApi: RingFourApi,
    val phoneNumberUtil: io.michaelrocks.libphonenumber.android.PhoneNumberUtil,
    val contactsRepository: ContactsRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true for CompanyContactsViewModel or any supertype of it, such as
        // ViewModel, so the unchecked cast to T fits those requests; any other class throws
        // IllegalArgumentException.
        return if (modelClass.isAssignableFrom(CompanyContactsViewModel::class.java)) {
            CompanyContactsViewModel(
                tokenManager,
                ringFourApi,
                phoneNumberUtil,
                contactsRepository,
            ) as T
        } else {
            throw java.lang.IllegalArgumentException("ConfirmationDialog Not Found")
        }
    }

}
