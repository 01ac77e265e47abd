/*
 * Builds ContactDetailsViewModel for a ViewModelProvider. It holds the six injected dependencies
 * and passes them to the view model's constructor in the same order. Each call to create returns a
 * new instance.
 */
package app.contactdetails

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import app.contacts3.ContactsQuery
import app.identity.repository.IdentityRepository
import com.zenretro.api.RingFourApi
import javax.inject.Inject

class ContactDetailsViewModelFactory @Inject constructor(
    val identityRepo: IdentityRepository,
    val sharedPreferences: SharedPreferences,
    val contactsPageQuery: ContactsQuery,
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val application: Application
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The suppression covers the cast to T at the end of create.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts ContactDetailsViewModel itself or any of its supertypes, such
        // as ViewModel. Any other class throws IllegalArgumentException.
        if (!modelClass.isAssignableFrom(ContactDetailsViewModel::class.java)) {
            throw IllegalArgumentException("ViewModelContactDetails Not Found")
        }
        // Because of the check above, the value returned as T is an instance of the requested
        // class.
        return ContactDetailsViewModel(
            identityRepo,
            sharedPreferences,
            contactsPageQuery,
            ringFourApi,
            tokenManager,
            application
        ) as T
    }
}
