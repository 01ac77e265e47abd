/*
 * Caches the identity list from the API for its callers. fetchIdentities returns the cache, or,
 * when nothing has been loaded, requests a token and then the numbers, with
 * IdentityResponseHandler storing the result and setting the flags here. clearIdentities and
 * checkIfDbValid empty the cache so the next fetch reloads it.
 */
package app.identity.repository

import app.auth.DispatchRunnable
import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Identities
import com.zenretro.api.data.Identity
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import javax.inject.Inject
import retrofit2.Response
import util.RelativeDateUtils

class IdentityRepository @Inject constructor(
    val api: RingFourApi,
    val tokenManager: SessionManager,
    dataMapper: RelativeDateUtils,
){
    var identities : List<Identity> = emptyList()
    var isLoading: Boolean = false
    /**
     * Tells a loaded empty list from one never fetched; fetchIdentities returns a loaded empty
     * list without making a request.
     */
    var isLoaded: Boolean = false
    var disposable: Disposable = EmptyDisposable.INSTANCE


    fun clearIdentities() {
        identities = listOf()
        isLoaded = false
        disposable.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    fun fetchIdentities(): Single<List<Identity>> {
        // A call made while a request is running starts no second request; it gets the list cached
        // at subscription time, which may still be empty.
        if(isLoading){
            return Single.defer {
                Single.just(identities)
            }

        }
        if (identities.isEmpty() && !isLoaded) {
            isLoading = true


            // Handler modes 1, 2 and 3 make the API call, store a 200 body, and reset the flags on
            // any error.
            return tokenManager.getValidToken()
                .flatMap { IdentityResponseHandler(this, 1).invoke(it) as Single<Response<Identities>> }
                .map { IdentityResponseHandler(this, 2).invoke(it) as List<Identity> }
                .doOnError { IdentityResponseHandler(this, 3).invoke(it) }
                .doFinally (DispatchRunnable(this, 1))
        } else {
            return Single.just(identities)
        }
    }


    /**
     * Drops the cached identities when one of them has expired (the check that fetchIdentities
     * also schedules), so the next fetch reloads them.
     */
    fun checkIfDbValid() {
        IdentityResponseHandler(this, 0).invoke(androidx.webkit.internal.b_2(this, 2).call())
    }

    /**
     * Completes empty when no identity has that number, so blockingGet returns null.
     */
    fun findIdentity(numberIdentity: String): Maybe<Identity> {
        return fetchIdentities().flatMapMaybe {
            seqContacts -> Maybe.fromCallable { seqContacts.find { it.number == numberIdentity } }
        }

    }




}
