/*
 * Holds the number being shown and runs the Rx chains that rename it and reload it from the
 * repository, reporting outcomes through statusEvents and creditsLiveData. Its callbacks live in
 * ViewModelCallbacks and are wrapped in FunctionConsumer, whose index picks the matching case.
 * Those callbacks read and write this class's public fields, including identity. Every
 * subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package app.identity2

import android.content.SharedPreferences
import androidx.compose.ui.viewinterop.b_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import enterprise.EnterpriseManager
import app.identity.repository.IdentityRepository
import app.newnumber.ui.ActionFunction
import app.profile.ProfileRepository
import com.google.gson.Gson
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Added
import com.zenretro.api.data.Identity
import com.zenretro.database.CallLogDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import org.apache.hc.core5.http.nio.ssl.a_2
import retrofit2.Response
import util.OneShotLiveData

class PhoneNumberViewModel(
    val tokenManager: SessionManager,
    val ringFourApi: RingFourApi,
    val identitiesRepo: IdentityRepository,
    val callLogDatabase: CallLogDatabase,
    val profileRepository: ProfileRepository,
    val sharedPreferences: SharedPreferences,
    val enterpriseManager: EnterpriseManager
) : ViewModel() {
    /**
     * Must be set before handleAddResponse or the delete callbacks run, since they dereference its
     * number with !!.
     */
    var identity: Identity? = null
    val disposable = CompositeDisposable()
    val creditsLiveData = MutableLiveData<Pair<Int?, Boolean?>>()
    val statusEvents = OneShotLiveData<Any>()

    fun renameIdentity(i: Identity, label: String) {
        // The token is fetched and the request made on the io scheduler, and results arrive on the
        // main thread. Success goes through index 8 to ViewModelCallbacks case 6, which calls
        // handleAddResponse only on exactly 200. Errors go through index 12 to ActionFunction(10).
        disposable += tokenManager
            .getValidToken()
            .flatMap(a_2(b_2(this, i, label, 17), 27) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FunctionConsumer(ViewModelCallbacks(this, 6), 8),
                FunctionConsumer(ActionFunction(10), 12)
            )
    }

    fun handleAddResponse(response: Response<*>?) {
        if (response != null) {
            // A non-null response must carry an Added body with a user, or the !! throws. The
            // deletion path passes null to skip this step.
            val user = (response.body() as Added?)?.user
            profileRepository.setUser(user!!)
        }

        identitiesRepo.clearIdentities()

        // There is no observeOn here, so case 7 (index 6) and ActionFunction(9) (index 7) run off
        // the main thread and report through postValue.
        disposable += identitiesRepo
            .findIdentity(this.identity?.number!!)
            .subscribeOn(Schedulers.io())
            .subscribe(
                FunctionConsumer(ViewModelCallbacks(this, 7), 6),
                FunctionConsumer(ActionFunction(9), 7)
            )
    }

    fun getPrimaryIdentity(): Identity? {
        // Both a missing key and the "" written after deleting the primary number give null.
        val s = sharedPreferences.getString("primary_number", "")
        return if (s.isNullOrEmpty()) null else
            Gson().fromJson(s, Identity::class.java)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    companion object
}
