/*
 * Holds the countries screen's state: a live collection of countries, a one-shot error event and a
 * nullable integer live value. It also keeps a composite disposable that ends with the view model.
 */
package app.identity2

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.newnumber.ui.CountryRepository
import com.zenretro.api.data.Country
import io.reactivex.disposables.CompositeDisposable
import app.profile.ProfileRepository
import util.OneShotLiveData
import state.ErrorMessage

class CountriesViewModel(
     val preferences: SharedPreferences,
     val countriesRepository: CountryRepository,
     val profileRepository: ProfileRepository
) : ViewModel() {

    val countriesLiveData: MutableLiveData<Collection<Country>> = MutableLiveData()
    val errorEvent = OneShotLiveData<ErrorMessage>()
    /** The user's credits, shown as the screen's balance. */
    val loadingLiveData = MutableLiveData<Int?>()
    /**
     * Disposed in onCleared, and any disposable added to it after that point is disposed at once.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
