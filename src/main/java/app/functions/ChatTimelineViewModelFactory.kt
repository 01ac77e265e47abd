/*
 * Builds ChatTimelineViewModel with the dependencies injected into this factory, so the
 * ViewModelProvider can create it with constructor arguments. create checks the requested class
 * and passes each dependency by name. Any other class is rejected with an exception.
 */
package app.functions

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionManager
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.messages.MessageRepository
import com.zenretro.api.RingFourApi
import javax.inject.Inject
import app.profile.ProfileRepository

class ChatTimelineViewModelFactory @Inject constructor(
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val repositoryMessage: MessageRepository,
    val identitiesRepo: IdentityRepository,
    val profileRepository: ProfileRepository,
    val contactsRepository: ContactsRepository,
    val sharedPreferences: SharedPreferences
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true when the requested class is ChatTimelineViewModel or one of its supertypes.
        // That is why the unchecked cast to T holds.
        return if (modelClass.isAssignableFrom(ChatTimelineViewModel::class.java)) {
            ChatTimelineViewModel(
                ringFourApi = ringFourApi,
                tokenManager = tokenManager,
                repositoryMessage = repositoryMessage,
                identitiesRepo = identitiesRepo,
                profileRepository = profileRepository,
                contactsRepository = contactsRepository,
                sharedPreferences = sharedPreferences
            ) as T
        } else {
            // Asking this factory for any other view model class throws.
            throw IllegalArgumentException("ViewModelChatTimeline Not Found")
        }
    }
}
