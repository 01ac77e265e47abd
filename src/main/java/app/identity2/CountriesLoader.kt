package app.identity2

import com.zenretro.api.data.Country
import com.zenretro.api.data.User
import state.ErrorMessage

/**
 * Callbacks of the country selection screen's requests: kind 0 the user's credits, 1 the loaded
 * countries, any other kind the countries request's error.
 */
class CountriesLoader(val viewModel: CountriesViewModel, val kind: Int) : (Any?) -> Any? {
    /**
     * The kind alone decides the cast, so a request that hands the wrong value type throws
     * ClassCastException here.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> viewModel.loadingLiveData.postValue((p1 as User).credits)
            // filterIsInstance drops nulls and anything that is not a Country, so the screen only
            // ever gets countries.
            1 -> viewModel.countriesLiveData.postValue((p1 as List<*>).filterIsInstance<Country>())
            else -> viewModel.errorEvent.postValue(ErrorMessage((p1 as Throwable).message))
        }
        return Unit
    }
}
