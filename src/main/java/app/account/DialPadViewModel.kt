package app.account

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.identity.repository.IdentityRepository
import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import enterprise.EnterpriseManager
import profile.ProfileRepository

/**
 * Only identitiesRepo is used here; tokenManager is a plain constructor parameter and is not
 * stored.
 */
class DialPadViewModel(
    private val identitiesRepo: IdentityRepository,
    private val sharedPreferences: SharedPreferences,
    private val profileRepository: ProfileRepository,
    tokenManager: SessionManager,
    private val ringFourApi: RingFourApi,
    private val enterpriseManager: EnterpriseManager
) : ViewModel() {

    private var disposable: rd.c_2 = ud.e_2.INSTANCE
    private val stateLiveData = MutableLiveData<State<Any>>()

    fun loadIdentities() {
        // Replaces the previous handle without disposing it; only the most recent one is disposed
        // on clear.
        disposable = identitiesRepo.fetchIdentities()
            .g(oe.a_2.c)
            .d(
                { identities ->
                    stateLiveData.postValue(State.Success(identities))
                },
                {

                })
    }


    /**
     * Stops the identity subscription when the view model is cleared.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
