/*
 * Fetches the user's identities on io and picks the number for the next call. It prefers the
 * identity whose number matches the JSON-saved "primary_number" preference and otherwise takes the
 * first identity. It posts that choice to liveData.
 */
package app.account

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.identity.repository.IdentityRepository
import app.account.IdentitiesViewModel.State
import app.auth.SessionManager
import app.profile.ProfileRepository
import com.google.gson.Gson
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Identity
import enterprise.EnterpriseManager
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable

class DialPadViewModel(
    private val identitiesRepo: IdentityRepository,
    private val sharedPreferences: SharedPreferences,
    val profileRepository: ProfileRepository,
    tokenManager: SessionManager,
    private val ringFourApi: RingFourApi,
    val enterpriseManager: EnterpriseManager
) : ViewModel() {

    private var disposable: Disposable = EmptyDisposable.INSTANCE
    /**
     * Receives Success with the full list on each fetch, but nothing outside the class can read
     * it.
     */
    private val stateLiveData = MutableLiveData<State<Any>>()
    /** The number that the next call goes from: the saved primary number, else the first one. */
    val liveData = MutableLiveData<Identity?>()

    fun loadIdentities() {
        disposable = identitiesRepo.fetchIdentities()
            .subscribeOn(app.rx.AppSchedulers.io)
            .subscribe(
                { identities ->
                    stateLiveData.postValue(State.Success(identities))
                    // A missing preference yields "", which Gson parses to null. A parse failure
                    // also gives null through runCatching.
                    val saved = runCatching {
                        Gson().fromJson(sharedPreferences.getString("primary_number", ""), Identity::class.java)
                    }.getOrNull()
                    // With numbers A and B and B saved, B is posted. With nothing saved or no
                    // match, A is posted. An empty list posts null.
                    liveData.postValue(identities.firstOrNull { it.number == saved?.number } ?: identities.firstOrNull())
                },
                {

                })
    }


    /**
     * Stops a fetch that is still running.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
