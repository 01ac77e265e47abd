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
import command.ErrorResult
import rd.b_2
import util.OneShotLiveData

class ContactDetailsViewModel(
    val identitiesRepo: IdentityRepository,
    val sharedPreferences: SharedPreferences,
    val contactsPageQuery: ContactsQuery,
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val application: Application
) : ViewModel() {

    val disposables = b_2()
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
    public override fun onCleared() {
        // Dispose before super so pending lookups stop before the model is torn down.
        disposables.dispose()
        super.onCleared()
    }
}
