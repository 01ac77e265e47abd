package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.identity.repository.IdentityRepository
import util.OneShotLiveData

/**
 * The disposable is never reassigned in this class, so disposing it in onCleared affects only the
 * initial value.
 */
class IdentitiesViewModel(private val identitiesRepo: IdentityRepository) : ViewModel() {
    val stateLiveData = MutableLiveData<List<Any>>()
    val cache = OneShotLiveData<State<Any>>()

    private var disposable: rd.c_2 = ud.e_2.INSTANCE

    override fun onCleared() {
        disposable.dispose()
        // Setting value must happen on the main thread, where onCleared runs.
        stateLiveData.value = emptyList()
        super.onCleared()
    }
}
