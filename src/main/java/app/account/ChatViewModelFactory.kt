/*
 * Builds ChatViewModel for a ViewModelProvider, handing over its ten injected dependencies in
 * constructor order. It rejects any class that ChatViewModel cannot be assigned to.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.ApiSession
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.messages.MessageRepository
import com.zenretro.database.CallLogDatabase
import enterprise.CompanyContactResolver
import enterprise.EnterpriseManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import app.profile.ProfileRepository
import util.RelativeDateUtils

/**
 * Every dependency arrives through injection, and the factory only passes each one on unchanged.
 */
class ChatViewModelFactory @Inject constructor(private val callLogDatabase: CallLogDatabase,
                                               private val phoneNumberUtil: PhoneNumberUtil,
                                               private val contactsRepository: ContactsRepository,
                                               private val repositoryMessage: MessageRepository,
                                               private val identitiesRepo: IdentityRepository,
                                               private val profileRepository: ProfileRepository,
                                               private val blockedNumbersRepository: ApiSession,
                                               private val enterpriseManager: EnterpriseManager,
                                               private val dataMapper: RelativeDateUtils,
                                               private val companyContactResolver: CompanyContactResolver) :
        ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for ChatViewModel and for any supertype of it. A request for
        // ViewModel::class.java itself would therefore also receive a ChatViewModel.
        if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ChatViewModel(callLogDatabase,
                    phoneNumberUtil,
                    contactsRepository,
                    repositoryMessage,
                    identitiesRepo,
                    profileRepository,
                    blockedNumbersRepository,
                    enterpriseManager,
                    dataMapper,
                    companyContactResolver) as T
        }
        // Reached for any class outside ChatViewModel's own type hierarchy.
        throw IllegalArgumentException("ViewModelChat Not Found")
    }
}
