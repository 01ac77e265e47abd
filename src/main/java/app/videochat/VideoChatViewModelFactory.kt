/*
 * Builds VideoChatViewModel instances for a ViewModelProvider, handing over the injected backend,
 * session manager and preferences.
 */
package app.videochat

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import javax.inject.Inject

class VideoChatViewModelFactory @Inject constructor(
    private val api: RingFourApi,
    private val tokenManager: SessionManager,
    private val prefs: SharedPreferences
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {

        // A requested supertype also passes, so ViewModel::class.java yields a VideoChatViewModel;
        // unrelated classes throw IllegalArgumentException.
        if (modelClass.isAssignableFrom(VideoChatViewModel::class.java)) {
            return VideoChatViewModel(api, tokenManager, prefs) as T
        } else throw IllegalArgumentException("ViewModelVideoChat Not Found")
    }
}
