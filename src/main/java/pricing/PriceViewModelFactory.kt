/*
 * Creates PriceViewModel with the injected API, session manager and profile repository. It throws
 * for any view model class that PriceViewModel cannot be assigned to.
 */
package pricing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import javax.inject.Inject
import app.profile.ProfileRepository

class PriceViewModelFactory @Inject constructor(
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val profileRepository: ProfileRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(PriceViewModel::class.java)) {
            PriceViewModel(ringFourApi, tokenManager, profileRepository) as T
        } else {
            throw IllegalArgumentException("ViewModelPrice Not Found")
        }
    }
}
