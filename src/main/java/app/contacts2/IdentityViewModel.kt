/*
 * Runs identity submission: submitIdentity takes a valid token, builds the request from it, runs
 * the work on the io scheduler and handles the outcome on the main thread. Responses go to
 * PrimaryNumberHandler, which may start a follow-up reload, and both that handler and the error
 * branch report through pendingRequests. Every subscription joins the shared disposables, which
 * onCleared disposes.
 */
package app.contacts2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Identity
import app.auth.SessionManager
import app.identity.repository.IdentityRepository
import util.OneShotLiveData
import app.rx.AppSchedulers
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.apache.hc.core5.http.nio.ssl.a_2 as BranchingInvoker
import app.profile.ProfileRepository
import state.ErrorMessage

class IdentityViewModel(
    val identitiesRepo: IdentityRepository,
    val sharedPreferences: SharedPreferences,
    val profileRepository: ProfileRepository,
    val tokenManager: SessionManager,
    val ringFourApi: RingFourApi,
) : ViewModel() {
    /**
     * Shared with PrimaryNumberHandler, which adds its reload subscription here, so onCleared
     * stops that too.
     */
    val disposables = CompositeDisposable()
    var contacts: List<*>? = null

    /**
     * Builds the request from a valid token, runs it in the background and handles the response
     * with PrimaryNumberHandler mode 1; errors go to RxResultMapper mode 1 and are posted as an
     * error message.
     */
    fun submitIdentity(identity: Identity?, code: String?) {
        val request = androidx.compose.ui.viewinterop.b_2(this, identity, code, 15)
        // The request only starts after the token Single emits, and subscribeOn runs both steps on
        // the io scheduler.
        val subscribed = tokenManager.getValidToken().flatMap { request(it) as SingleSource<Any?> }.subscribeOn(AppSchedulers.io)
        val disposable = subscribed.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BranchingInvoker(
                    PrimaryNumberHandler(
                        this,
                        identity,
                        1
                    ), 6
                ), BranchingInvoker(
                    { error: Any? ->
                        RxResultMapper(1).invoke(error)
                        // An error that is not a Throwable, or one with no message, yields the
                        // text Error null.
                        pendingRequests.postValue(ErrorMessage("Error ${(error as? Throwable)?.message}"))
                    }, 7
                ))
        disposables.add(disposable)
    }

    val pendingRequests: OneShotLiveData<Any?> = OneShotLiveData<Any?>()

    fun getContactsUseCases() = ContactsUseCases(ringFourApi)

    fun getCoastUseCase() = CoastUseCase()

    public override fun onCleared() {
        // Once a CompositeDisposable is disposed, any disposable added to it later is disposed at
        // once, so a reload started after this is cancelled straight away.
        disposables.dispose()
        super.onCleared()
    }
}
