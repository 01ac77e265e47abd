/*
 * Serves both steps of CountryRepository's fetch: type 0 requests countries with the token's
 * access token, and other types store the received list in the repository and return Unit.
 */
package app.newnumber.ui

import com.zenretro.api.data.JwtTokenEntity

class CountriesLoader(private val repo: CountryRepository, private val type: Int) : (Any?) -> Any?{
    override fun invoke(item: Any?): Any? {
        when (type) {
            0 -> {
                item as JwtTokenEntity
                return repo.api.getCountries(item.accessToken)
            }
            else -> {
                repo.countries = item as List<*>
                return Unit
            }
        }
    }
}
