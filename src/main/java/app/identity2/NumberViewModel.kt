/*
 * Holds the number generation screen's state, which NumberResponseHandler feeds. It offers
 * one-shot events for the country and coast pair, the area code, and results or errors, plus the
 * live credits and a low-credit flag. Country, coast and area code live in shared preferences.
 * loadCountrySettings reads them, and onCleared removes all three, so the next screen starts from
 * the defaults.
 */
package app.identity2

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import app.identity.repository.IdentityRepository
import app.newnumber.ui.CountryRepository
import com.zenretro.api.RingFourApi
import io.reactivex.disposables.CompositeDisposable
import app.profile.ProfileRepository
import state.ErrorResult
import util.OneShotLiveData

class NumberViewModel(
    val sharedPreferences: SharedPreferences,
     val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val identitiesRepo: IdentityRepository,
    val profileRepository: ProfileRepository,
    val countriesRepository: CountryRepository
) : ViewModel() {
    var pendingCheck = false
    var lowCredits = false
    val countryCoastEvent = OneShotLiveData<Pair<String, String>>()
    val areaCodeEvent = OneShotLiveData<String?>()
    val errorEvent = OneShotLiveData<ErrorResult>()
    val creditsLiveData = MutableLiveData<Int>()
    val disposables = CompositeDisposable()

    fun postError(error: ErrorResult) {
        errorEvent.postValue(error)
    }

    /****
     * Load the country and coast selection from the settings
     * @param countryCodeString The area code used when none is stored
     */
    fun loadCountrySettings(countryCodeString: String) {
        val countryCode = sharedPreferences.getString("country", "US")
        val coast = sharedPreferences.getString("coast", "10")
        // orEmpty turns a null preference into an empty string, so the pair never holds null.
        val country = Pair(countryCode.orEmpty(), coast.orEmpty())
        countryCoastEvent.postValue(country)
        // Outside the US any stored area code is dropped: for example, "FR" removes it, while "US"
        // posts the stored code or countryCodeString when none is stored.
        if(countryCode != "US")
            sharedPreferences.edit().remove("area_code").apply()
        else
            areaCodeEvent.postValue(sharedPreferences.getString("area_code", countryCodeString))
    }

    override fun onCleared() {
        val editor = sharedPreferences.edit()
        editor.remove("country")
        editor.remove("area_code")
        editor.remove("coast")
        editor.apply()
        disposables.dispose()
        super.onCleared()
    }

    companion object
}
