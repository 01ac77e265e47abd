/*
 * A ViewModelProvider factory that builds `IdentityViewModel` from dependencies injected into its
 * constructor. Any other requested class makes `error` throw an `IllegalStateException` with a
 * fixed message.
 */
package app.identity

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import enterprise.EnterpriseManager
import app.profile.ProfileRepository
import javax.inject.Inject

class IdentityViewModelFactory @Inject constructor (
    private val contactsRepository: ContactsRepository,
    private val identitiesRepo: IdentityRepository,
    private val sharedPreferences: SharedPreferences,
    private val profileRepository: ProfileRepository,
    private val enterpriseManager: EnterpriseManager
) :
ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        with(modelClass) {
            when {
                // `isAssignableFrom` also matches when the request is a supertype of
                // `IdentityViewModel`, such as `ViewModel` itself. The unchecked cast to T holds
                // only because of this check.
                isAssignableFrom(IdentityViewModel::class.java) -> {
                    return IdentityViewModel(
                        contactsRepository,
                        identitiesRepo,
                        sharedPreferences,
                        profileRepository,
                        enterpriseManager
                    ) as T
                }
                else -> error("ViewModelNewMessage Not Found")

            }
        }
    }

}
