/*
 * Builds LoginViewModel from the injected APIs, session manager, preferences, phone number
 * utility, flag resolver and repositories, passing them in the order its constructor takes them.
 * Any other requested ViewModel class is rejected, so this factory serves only the login screen.
 */
package app.login

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import app.newnumber.ui.CountryRepository
import com.zenretro.api.LoginFacebookGoogleApi
import com.zenretro.api.RingFourApi
import javax.inject.Inject
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import app.profile.ProfileRepository
import util.FlagResolver

class LoginViewModelFactory @Inject constructor(
    private val loginFacebookGoogleApi: LoginFacebookGoogleApi,
    private val tokenManager: SessionManager,
    private val sharedPreferences: SharedPreferences,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val ringFourApi: RingFourApi,
    private val countriesRepository: CountryRepository,
    private val countryFlagMapper: FlagResolver,
    private val profileRepository: ProfileRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom holds for LoginViewModel or any supertype of it, so those requests get
        // a LoginViewModel through an unchecked cast to T.
        return if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            LoginViewModel(loginFacebookGoogleApi, tokenManager, sharedPreferences, phoneNumberUtil, ringFourApi, countriesRepository, countryFlagMapper, profileRepository) as T
        } else {
            // Any other class makes create throw, surfacing a wrong factory at creation time.
            throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
