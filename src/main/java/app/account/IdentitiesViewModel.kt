package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.identity.repository.IdentityRepository
import com.zenretro.api.data.Identity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import logging.ErrorLogger
import util.OneShotLiveData

/**
 * Lists the account's numbers: load() publishes them to cache, and Empty to stateLiveData when
 * there are none.
 */
class IdentitiesViewModel(private val identitiesRepo: IdentityRepository) : ViewModel() {
    /** What a load of this or the other main-screen view models gave. */
    sealed class State<out T> {
        data class Success<out T>(val data: T) : State<T>()
        object Empty : State<Nothing>()
    }

    val stateLiveData = MutableLiveData<State<Any>>()
    val cache = OneShotLiveData<List<Identity>>()

    private var disposable: Disposable = EmptyDisposable.INSTANCE

    fun load() {
        disposable.dispose()
        disposable = identitiesRepo.fetchIdentities()
            .subscribeOn(app.rx.AppSchedulers.io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ identities ->
                stateLiveData.value = if (identities.isEmpty()) State.Empty else State.Success(identities)
                cache.value = identities
            }, { ErrorLogger.log(it) })
    }

    override fun onCleared() {
        disposable.dispose()
        // Setting value must happen on the main thread, where onCleared runs.
        stateLiveData.value = State.Empty
        super.onCleared()
    }
}
