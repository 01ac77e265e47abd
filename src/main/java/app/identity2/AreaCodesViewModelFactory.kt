/*
 * Builds AreaCodesViewModel from the injected dependencies for the ViewModelProvider, and throws
 * IllegalArgumentException for any other requested class.
 */
package app.identity2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import javax.inject.Inject
import app.profile.ProfileRepository

class AreaCodesViewModelFactory @Inject constructor(
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val sharedPreferences: SharedPreferences,
    val profileRepository: ProfileRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The unchecked cast holds because this branch runs only when modelClass is AreaCodesViewModel
     * or a supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            modelClass.isAssignableFrom(AreaCodesViewModel::class.java) ->
                return AreaCodesViewModel(ringFourApi, tokenManager, sharedPreferences, profileRepository) as T
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
