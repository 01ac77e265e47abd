/*
 * Builds CallViewModel from the injected SIP manager and repositories, and refuses any other
 * requested class.
 */
package app.sipcall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.messages.MessageRepository
import app.profile.ProfileRepository
import app.sip.SipManager
import javax.inject.Inject

class CallViewModelFactory @Inject constructor(
    private val sipManager: SipManager,
    private val identitiesRepo: IdentityRepository,
    private val contactsRepository: ContactsRepository,
    private val messageRepository: MessageRepository,
    private val profileRepository: ProfileRepository
): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also holds for supertypes, so asking for ViewModel itself yields a
        // CallViewModel too.
        if (modelClass.isAssignableFrom(CallViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CallViewModel(
                sipManager = sipManager,
                identitiesRepo = identitiesRepo,
                contactsRepository = contactsRepository,
                repositoryMessage = messageRepository,
                profileRepository = profileRepository) as T
        }
        // Any class that CallViewModel cannot be assigned to, such as IncomingCallViewModel, ends
        // here with IllegalStateException.
        throw IllegalStateException("ViewModelCall Not Found")
    }

}
