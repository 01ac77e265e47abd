package app.contacts2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Identity
import app.auth.SessionManager
import app.identity.repository.IdentityRepository
import util.OneShotLiveData
import app.profile.ProfileRepository

class IdentityViewModel(
    val identitiesRepo: IdentityRepository,
    val sharedPreferences: SharedPreferences,
    val profileRepository: ProfileRepository,
    val tokenManager: SessionManager,
    val ringFourApi: RingFourApi,
) : ViewModel() {
    val disposables = rd.b_2()
    var contacts: List<*>? = null

    /**
     * Builds the request from a valid token, runs it in the background and handles the response
     * with PrimaryNumberHandler mode 1; errors go to RxResultMapper mode 1.
     */
    fun submitIdentity(identity: Identity?, code: String?) {
        val request = androidx.compose.ui.viewinterop.b_2(this, identity, code, 15)
        val subscribed = de.h(tokenManager.validToken, BranchingInvoker(request, 5), 0).g(oe.a_2.c)
        val disposable = de.j(subscribed, qd.a_2.a(), 0)
            .d(
                BranchingInvoker(
                    PrimaryNumberHandler(
                        this,
                        identity,
                        1
                    ), 6
                ), BranchingInvoker(
                    RxResultMapper(
                    1), 7
                ))
        // Adding the disposable lets onCleared cancel a request still in flight.
        x5.a_2.h(disposables, disposable)
    }

    /**
     * The outcome of submitIdentity, Completed or Failure, is posted here.
     */
    val pendingRequests: OneShotLiveData<Any?> = OneShotLiveData<Any?>()

    public override fun onCleared() {
        // Disposing first stops handlers from running after the view model is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
