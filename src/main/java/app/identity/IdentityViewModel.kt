/*
 * Holds the primary identity and the state for contact search. `loadIdentities` fetches identities
 * on the io scheduler and passes each emitted list to mode 0 of `IdentityLiveDataFunction`, which
 * updates `primaryIdentity`. `search` writes `query`. The first time it is called, it also builds
 * `searchResults` as a `switchMap` over `query` using mode 1.
 */
package app.identity

import app.contact.ContactRecord
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.PagingData
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import com.zenretro.api.data.Identity
import io.reactivex.disposables.Disposable
import enterprise.EnterpriseManager
import io.reactivex.internal.disposables.EmptyDisposable
import app.profile.ProfileRepository
import app.rx.AppSchedulers
import logging.ErrorLogger

class IdentityViewModel(
    val contactsRepository: ContactsRepository,
    private val identitiesRepo: IdentityRepository,
    val sharedPreferences: SharedPreferences,
    profileRepository: ProfileRepository,
    enterpriseManager: EnterpriseManager,
) : ViewModel() {

    val primaryIdentity = MutableLiveData<Identity>()
    val query = MutableLiveData<String>()
    /**
     * Makes sure the `switchMap` is wired only once. Until the first `search`, reading
     * `searchResults` throws `UninitializedPropertyAccessException`.
     */
    private var searchStarted = false
    /**
     * Starts as `EmptyDisposable` so `onCleared` can dispose it even if `loadIdentities` never
     * ran.
     */
    var disposable: Disposable = EmptyDisposable.INSTANCE
    lateinit var searchResults: LiveData<PagingData<ContactRecord>>
    private var _identities: MutableLiveData<List<Identity?>> = MutableLiveData()


    /**
     * The cast is needed because `IdentityLiveDataFunction` is typed `(Any?) -> Any?`.
     */
    @Suppress("UNCHECKED_CAST")
    fun search(queryString: String) {
        // Setting `value` must happen on the main thread. Later calls only change `query`, and the
        // existing `switchMap` reacts to it.
        query.value = queryString
        if (!searchStarted) {
            searchResults = query.switchMap(
                (IdentityLiveDataFunction(
                    this,
                    1,
                ) as (String) -> LiveData<PagingData<ContactRecord>>?)
            )
            searchStarted = true
        }
    }

    /** NewMessageActivity's resume: the identities are fetched and the primary one picked (mode 0). */
    fun loadIdentities() {
        // Fetch errors go to `ErrorLogger`, and `primaryIdentity` stays unchanged.
        disposable = identitiesRepo.fetchIdentities()
            .subscribeOn(AppSchedulers.io)
            .subscribe({ IdentityLiveDataFunction(this, 0)(it) }, ErrorLogger::logError)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

}
