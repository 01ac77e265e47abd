/*
 * Carries out the steps of IdentityRepository's fetch, chosen by mode. Mode 0 drops the cache when
 * given true, 1 turns a token into the numbers request, 2 stores a 200 response and marks the
 * repository loaded, and any other mode resets the loading flags after an error. Each call works
 * directly on the repository's public fields.
 */
package app.identity.repository

import app.contacts2.RxResultMapper
import com.zenretro.api.data.Identities
import com.zenretro.api.data.JwtTokenEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.concurrent.TimeUnit

class IdentityResponseHandler(val repository: IdentityRepository, val mode: Int) : Function1<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> {
                // a true result drops the cached identities so the next fetch reloads them
                if (p1 as Boolean) {
                    repository.isLoaded = false
                    repository.identities = emptyList()
                }
                Unit
            }
            1 -> {
                val token: JwtTokenEntity = p1 as JwtTokenEntity
                repository.api.getNumbers(token.accessToken)
            }
            2 -> {
                val response: Response<Identities> = p1 as Response<Identities>
                //response processing
                if (response.code() == 200) {
                    // A null body on a 200 response throws here inside map, so it also reaches the
                    // error step.
                    repository.identities = response.body()!!.identities

                    repository.isLoading = false
                    repository.isLoaded = true

                    // delayed check whether the cached identities should be dropped
                    repository.disposable = Single.fromCallable(androidx.webkit.internal.b_2(repository, 2))
                        .delay(1000, TimeUnit.SECONDS, Schedulers.computation())
                        .subscribeOn(Schedulers.io()).subscribe(
                            { IdentityResponseHandler(repository,0).invoke(it) },
                            { RxResultMapper(3).invoke(it) }
                        )


                    (response.body()!!.identities)
                } else {
                    // A non-200 code fails the Single, so the error step (mode 3) clears
                    // isLoading, which this branch leaves set.
                    throw Throwable("Error " + response.code())
                }


            }
            else -> {
                val exception: Throwable = p1 as Throwable

                //error processing
                repository.isLoading = false
                // Since a fetch only starts with an empty cache, clearing isLoaded here lets the
                // next fetchIdentities retry the request.
                repository.isLoaded = false
                Unit
            }
        }
    }
}
