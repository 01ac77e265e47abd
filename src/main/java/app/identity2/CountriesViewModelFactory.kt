/*
 * Creates CountriesViewModel from the injected preferences and repositories, and throws
 * IllegalArgumentException when any other view model class is requested.
 */
package app.identity2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.newnumber.ui.CountryRepository
import javax.inject.Inject
import app.profile.ProfileRepository

class CountriesViewModelFactory @Inject constructor(
    val sharedPreferences: SharedPreferences,
    val countriesRepository: CountryRepository,
    val profileRepository: ProfileRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The unchecked cast holds because this branch runs only when modelClass is CountriesViewModel
     * or a supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            modelClass.isAssignableFrom(CountriesViewModel::class.java) ->
                return CountriesViewModel(sharedPreferences, countriesRepository, profileRepository) as T
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
