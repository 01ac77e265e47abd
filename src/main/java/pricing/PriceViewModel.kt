/*
 * Holds the price list and the credit balance as LiveData for a pricing screen. Its subscriptions
 * are kept in disposable fields that onCleared releases.
 */
package pricing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import app.profile.ProfileRepository
import com.xwray.groupie.Section as ItemSection

class PriceViewModel(
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * These start as EmptyDisposable so onCleared can dispose them without null checks. Callers
     * replace them with real subscriptions.
     */
    var priceDisposable: Disposable = EmptyDisposable.INSTANCE
    var creditsDisposable: Disposable = EmptyDisposable.INSTANCE
    val noDisposable: Disposable = EmptyDisposable.INSTANCE
    val prices = MutableLiveData<List<ItemSection>>()
    val credits = MutableLiveData<Double>()

    override fun onCleared() {
        priceDisposable.dispose()
        creditsDisposable.dispose()
        noDisposable.dispose()
        super.onCleared()
    }

}
