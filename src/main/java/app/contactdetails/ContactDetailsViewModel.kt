package app.contactdetails

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import app.contacts3.ContactsQuery
import app.identity.repository.IdentityRepository
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Identity
import com.zenretro.functions.SwitchingFunction
import io.reactivex.disposables.CompositeDisposable
import state.ErrorResult
import util.OneShotLiveData

class ContactDetailsViewModel(
    val identitiesRepo: IdentityRepository,
    val sharedPreferences: SharedPreferences,
    val contactsPageQuery: ContactsQuery,
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val application: Application
) : ViewModel() {

    val disposables = CompositeDisposable()
    val identityLiveData = MutableLiveData<Identity?>()
    /**
     * One-shot delivery keeps an event from replaying to a new observer after a configuration
     * change.
     */
    val events = OneShotLiveData<ErrorResult?>()
    /**
     * Read by ContactDetailsAction to choose the remote lookup over the local query; false by
     * default.
     */
    var useCache = false
    /**
     * The user's numbers, loaded again on each resume: the saved "primary_number" (or the first
     * number when none is saved or the list no longer holds it) becomes the "from" number
     * (SwitchingFunction kind 5).
     */
    fun onDataLoaded(identities: List<Identity>) {
        SwitchingFunction(this, 5).invoke(identities)
    }

    public override fun onCleared() {
        // Dispose before super so pending lookups stop before the model is torn down.
        disposables.dispose()
        super.onCleared()
    }
}
