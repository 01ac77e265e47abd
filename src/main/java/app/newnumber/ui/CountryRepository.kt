/*
 * Fetches the country list and keeps it in memory. The first call gets a valid token, requests
 * countries on the io scheduler, maps the response and stores the result through CountriesLoader.
 * Later calls return the stored list directly.
 */
package app.newnumber.ui

import android.app.Application
import com.zenretro.api.RingFourApi
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.auth.SessionManager
import app.api.ResponseMapper

class CountryRepository @Inject constructor(
    val api: RingFourApi,
    val tokenManager: SessionManager,
    application: Application
) {
    var countries: List<*> = emptyList<Any>()
    fun loadCountries(): Single<*> {
        // An empty result leaves the cache empty, so the next call sends the request again.
        return if (countries.isNotEmpty()) {
            Single.just(countries)
        } else {
            val requestCountries = CountriesLoader(this, 0)
            val storeCountries = CountriesLoader(this, 1)
            tokenManager.getValidToken()
                .flatMap { token -> requestCountries(token) as SingleSource<*> }
                .subscribeOn(Schedulers.io()) // Ensure it runs in the background
                .map(ResponseMapper(28))
                .doOnSuccess { storeCountries(it) }
        }
    }
}
