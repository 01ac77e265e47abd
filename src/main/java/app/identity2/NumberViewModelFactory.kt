/*
 * Constructs NumberViewModel for the ViewModelProvider from six injected dependencies, passed in
 * the constructor's order with the preferences first, and throws IllegalArgumentException for any
 * other requested class.
 */
package app.identity2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import app.identity.repository.IdentityRepository
import app.newnumber.ui.CountryRepository
import com.zenretro.api.RingFourApi
import javax.inject.Inject
import app.profile.ProfileRepository

class NumberViewModelFactory @Inject constructor(
    val sharedPreferences: SharedPreferences,
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val identitiesRepo: IdentityRepository,
    val profileRepository: ProfileRepository,
    val countriesRepository: CountryRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Asking for NumberViewModel or a supertype of it is what passes isAssignableFrom, and that
     * makes the unchecked cast to T hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            modelClass.isAssignableFrom(NumberViewModel::class.java) ->
                return NumberViewModel(
                    sharedPreferences,
                    ringFourApi,
                    tokenManager,
                    identitiesRepo,
                    profileRepository,
                    countriesRepository
                ) as T
            else -> throw IllegalArgumentException("ViewModelGenerate Not Found")
        }
    }
}
