/*
 * Holds video chat screen state and, when the view model is cleared, saves the current time in
 * milliseconds to preferences under lastSeenKey.
 */
package app.videochat

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import com.zenretro.api.RingFourApi

class VideoChatViewModel(
    val api: RingFourApi,
    tokenManager: SessionManager,
    val prefs: SharedPreferences
) : ViewModel() {
    var canSave = true
    var isFirst = true
    var lastSeenKey: String = ""

    override fun onCleared() {
        // With the empty default, nothing is written unless a key was assigned.
        if (this.lastSeenKey.isNotEmpty()) {
            prefs.edit().putLong(this.lastSeenKey, System.currentTimeMillis()).apply()
        }

        super.onCleared()
    }
}
