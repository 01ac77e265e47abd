/*
 * Creates DialPadViewModel with its six injected dependencies for a ViewModelProvider. Any class
 * that DialPadViewModel cannot be assigned to is refused.
 */
package app.account

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.identity.repository.IdentityRepository
import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import enterprise.EnterpriseManager
import javax.inject.Inject
import app.profile.ProfileRepository

class DialPadViewModelFactory @Inject constructor(
    private val identityRepo: IdentityRepository,
    private val sharedPreferences: SharedPreferences,
    private val profileRepository: ProfileRepository,
    private val tokenManager: SessionManager,
    private val ringFourApi: RingFourApi,
    private val enterprisManager: EnterpriseManager
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for DialPadViewModel and for its supertypes, including ViewModel itself.
        if (modelClass.isAssignableFrom(DialPadViewModel::class.java)) {
            return DialPadViewModel(
                identityRepo,
                sharedPreferences,
                profileRepository,
                tokenManager,
                ringFourApi,
                enterprisManager
            ) as T
        }
        // Thrown for any class outside DialPadViewModel's hierarchy.
        throw IllegalArgumentException("ViewModelDialPad Not Found")
    }
}
