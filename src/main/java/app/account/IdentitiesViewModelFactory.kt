/*
 * Creates IdentitiesViewModel with the injected identity repository. Any class that
 * IdentitiesViewModel cannot be assigned to triggers an IllegalArgumentException.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.identity.repository.IdentityRepository
import javax.inject.Inject

class IdentitiesViewModelFactory @Inject constructor(private val identitiesRepo: IdentityRepository) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(IdentitiesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return IdentitiesViewModel(identitiesRepo) as T
        }
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
