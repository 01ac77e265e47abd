/*
 * Supplies PhoneNumberViewModel to the ViewModelProvider and passes its seven injected
 * dependencies straight through in constructor order. No other view model class is built here, and
 * asking for one throws IllegalArgumentException.
 */
package app.identity2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import app.identity.repository.IdentityRepository
import com.zenretro.api.RingFourApi
import com.zenretro.database.CallLogDatabase
import enterprise.EnterpriseManager
import javax.inject.Inject
import app.profile.ProfileRepository

class CallLogViewModelFactory @Inject constructor(
    val tokenManager: SessionManager,
    val ringFourApi: RingFourApi,
    val identitiesRepo: IdentityRepository,
    val callLogDatabase: CallLogDatabase,
    val profileRepository: ProfileRepository,
    val sharedPreferences: SharedPreferences,
    val enterpriseManager: EnterpriseManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only PhoneNumberViewModel or one of its supertypes passes the isAssignableFrom check, so the
     * returned instance is a T even though the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            modelClass.isAssignableFrom(PhoneNumberViewModel::class.java) ->

                return PhoneNumberViewModel(
                    tokenManager,
                    ringFourApi,
                    identitiesRepo,
                    callLogDatabase,
                    profileRepository,
                    sharedPreferences,
                    enterpriseManager
                ) as T
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
