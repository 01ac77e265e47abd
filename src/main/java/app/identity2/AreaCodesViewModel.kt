/*
 * Holds the area code screen's state, which AreaCodesLoader fills: a live area code list, one-shot
 * error and credits events, and a plain cached list. Both disposables start as an empty
 * placeholder, so onCleared can dispose them even when no request ran.
 */
package app.identity2

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Area
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import app.profile.ProfileRepository
import state.ErrorResult
import util.OneShotLiveData

class AreaCodesViewModel (
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val sharedPreferences: SharedPreferences,
    val profileRepository: ProfileRepository
) : ViewModel() {
    var areasDisposable: Disposable = EmptyDisposable.INSTANCE
    var generateDisposable: Disposable = EmptyDisposable.INSTANCE
    val areaCodesLiveData: MutableLiveData<List<Area>> = MutableLiveData()
    val errorEvent = OneShotLiveData<ErrorResult>()
    val creditsEvent = OneShotLiveData<Int>()
    /**
     * Written by action 1 of the loader without any live data being posted.
     */
    var areaCodes: List<Area> = listOf()


    override fun onCleared() {
        areasDisposable.dispose()
        generateDisposable.dispose()
        super.onCleared()
    }
}
