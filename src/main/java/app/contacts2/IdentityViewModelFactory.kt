package app.contacts2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import app.identity.repository.IdentityRepository
import app.profile.ProfileRepository
import com.zenretro.api.RingFourApi
import javax.inject.Inject

class IdentityViewModelFactory @Inject constructor(
    val identityRepository: IdentityRepository, val sharedPreferences: SharedPreferences,  val profileRepository : ProfileRepository, val tokenManager: SessionManager, val ringFourApi: RingFourApi): ViewModelProvider.NewInstanceFactory(){

    /**
     * The cast is unchecked because the only branch that returns builds an IdentityViewModel, and
     * isAssignableFrom guarantees T accepts it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>):T{
        if(modelClass.isAssignableFrom(IdentityViewModel::class.java)) {
            return IdentityViewModel(identityRepository, sharedPreferences,  profileRepository, tokenManager, ringFourApi) as T
        }
        else {
            // Any model class other than IdentityViewModel or its supertypes is rejected here rather
            // than built with the wrong dependencies.
            throw IllegalArgumentException("ConfirmationDialog Not Found")
        }
    }


}
