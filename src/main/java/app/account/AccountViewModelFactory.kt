/*
 * Creates AccountViewModel for ViewModelProvider. The @Inject constructor receives the twelve
 * dependencies, and create passes them in constructor order to each new AccountViewModel. A
 * request for any unrelated class fails with IllegalArgumentException.
 */
package app.account

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import enterprise.EnterpriseManager
import app.identity.repository.IdentityRepository
import app.messages.MessageRepository
import app.sip.SipManager
import com.zenretro.api.LoginFacebookGoogleApi
import com.zenretro.api.RingFourApi
import javax.inject.Inject
import network.NetworkStatusBridge
import app.profile.ProfileRepository
import util.RelativeDateUtils

class AccountViewModelFactory @Inject constructor(
    @JvmField val sipManager: SipManager,
    @JvmField val ringFourApi: RingFourApi,
    @JvmField val tokenManager: SessionManager,
    @JvmField val repositoryMessage: MessageRepository,
    @JvmField val profileRepository: ProfileRepository,
    @JvmField val packageName : String,
    @JvmField val loginFacebookGoogleApi: LoginFacebookGoogleApi,
    @JvmField val identitiesRepo: IdentityRepository,
    @JvmField val sharedPreferences: SharedPreferences,
    @JvmField val enterpriseManager: EnterpriseManager,
    @JvmField val dataMapper : RelativeDateUtils,
    @JvmField val networkStatusBridge: NetworkStatusBridge
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Each call builds a new instance; caching per owner is left to ViewModelProvider.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when modelClass is AccountViewModel or one of its supertypes,
        // so a request for ViewModel itself also returns an AccountViewModel.
        if (modelClass.isAssignableFrom(AccountViewModel::class.java)) {
            // The unchecked cast holds because the check above guarantees T is AccountViewModel or
            // one of its supertypes.
            @Suppress("UNCHECKED_CAST")
            return AccountViewModel(
                sipManager,
                ringFourApi,
                tokenManager,
                repositoryMessage,
                profileRepository,
                packageName,
                loginFacebookGoogleApi,
                identitiesRepo,
                sharedPreferences,
                enterpriseManager,
                dataMapper,
                networkStatusBridge
            ) as T
        }

        throw IllegalArgumentException("ViewModelCallBaseScreen Not Found")
    }
}
