/*
 * Loads the latest stored messages in the background, keeps those whose identity is one of the
 * user's numbers or whose sender is a company number, and publishes them to chatLiveData as
 * expandable sections keyed by label and identity. loadLatestMessages drives the flow:
 * prepareCallItems filters the messages and wraps each in a ChatItem, then groupMessages builds
 * the sections. While grouping, groupMessages also starts one identity fetch per section; each
 * fetch records the matched number in selectedNumbers and saves that identity locally with its
 * contact name Base64-decoded. tempMessagesList and selectedNumbers are written from background
 * threads under their own locks, and onCleared disposes every subscription.
 */
package app.account

import android.os.Build
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiSession
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.message.store.MessageDb
import app.messages.MessageRepository
import app.profile.ProfileRepository
import app.rx.AppSchedulers
import chat.ChatHeaderItem
import chat.ChatItem
import com.xwray.groupie.ExpandableGroup
import com.zenretro.database.CallLogDatabase
import enterprise.CompanyContactResolver
import enterprise.EnterpriseManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import util.RelativeDateUtils

/**
 * ChatViewModelFactory passes the dependencies in this order.
 */
class ChatViewModel(
    private val callLogDatabase: CallLogDatabase,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val contactsRepository: ContactsRepository,
    val repositoryMessage: MessageRepository,
    val identitiesRepo: IdentityRepository,
    val profileRepository: ProfileRepository,
    val blockedNumbersRepository: ApiSession,
    val enterpriseManager: EnterpriseManager,
    private val dataMapper: RelativeDateUtils,
    val companyContactResolver: CompanyContactResolver
) : ViewModel() {

    /**
     * Holds the identity fetches that groupMessages starts; onCleared disposes them all at once.
     */
    val disposables = CompositeDisposable()
    /**
     * Receives the ArrayList<ExpandableGroup> from groupMessages through postValue, because loads
     * finish on the io scheduler.
     */
    val chatLiveData = MutableLiveData<Any>()
    /**
     * The most recently prepared items, which also serve as the lock that serializes concurrent
     * loads.
     */
    var tempMessagesList = ArrayList<ChatItem>()
    private var displayDialCodeOnDialer = emptyList<Any>()
    var disposable: Disposable = EmptyDisposable.INSTANCE
    /**
     * The numbers matched by groupMessages, kept in insertion order with duplicates dropped.
     * Writes come from io threads and take a lock on this set.
     */
    val selectedNumbers = LinkedHashSet<String>()


    var isPaused = false
    var isActive = false

    /** Set from the identities fetch (ResultHandler kind 1): the user holds a number. */
    var hasNumber = false
    /** Set from the profile (ResultHandler kind 7): enterprise, pending numbers or 2+ credits. */
    var hasEnoughMoney = false
    /** Reset by ChatFragment before each identities fetch. */
    var identitiesLoaded = false

    /**
     * The running load's subscription, so it can be disposed before a reload and in onCleared.
     */
    var loadConversationJob: Disposable = EmptyDisposable.INSTANCE


    /**
     * Loads the latest messages and publishes the prepared chat items.
     */

    fun loadLatestMessages() {
        // On API 30 and above a different DAO query is used. onBackpressureLatest keeps only the
        // newest list when database updates arrive faster than they can be prepared. There is no
        // observeOn, so the callback runs on io, and errors reach the empty handler.
        loadConversationJob =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) repositoryMessage.database.messagesDao()
                .getLatestMessagesAndroid11() else repositoryMessage.database.messagesDao()
                .getLatestMessages())
                .onBackpressureLatest()
                .subscribeOn(AppSchedulers.io)
                .subscribe(
                    { listMessages ->
                        // A replaced load may still be running after its dispose (the search's
                        // reload): one load at a time clears and fills the list, else both add.
                        synchronized(tempMessagesList) {
                            tempMessagesList.clear()
                            tempMessagesList.addAll(prepareCallItems(listMessages))

                            // Posts a newly built list of groups, not tempMessagesList itself, so
                            // later clears do not change what observers hold.
                            chatLiveData.postValue(groupMessages(tempMessagesList))
                        }
                    },
                    { }
                )
    }

    /**
     * Prepare the chat items
     *
     * @param messages message items
     * @return Chat items that are ready to be displayed
     */

    fun prepareCallItems(messages: List<MessageDb>): ArrayList<ChatItem> {

        val thirdPartyIdentities = mutableListOf<MessageDb>()
        // Filtering keeps MessageComparator's order, and groupBy keeps it too, both for group
        // order and within each group.
        messages.sortedWith(MessageComparator()).forEach {
            // This is a blocking lookup per message. It yields true when the stored identity's
            // number equals the message's identity, or when fromNumber is a company number.
            val isValidNumber = runCatching {
                identitiesRepo.findIdentity(it.identity)
                    .map { identity -> identity.number == it.identity }
                    .map { exists -> exists || companyContactResolver.isCompanyNumber(it.fromNumber) }
                    .blockingGet() as Boolean
            }
            // A failed lookup marks the message as updated
            if (isValidNumber.exceptionOrNull() != null) {
                // If the lookup throws, the message is updated by uniqueId, and getOrDefault below
                // then drops it from the list.
                repositoryMessage.database.messagesDao().updateMessages(it.uniqueId)
            }
            val isGoodMessageItem = isValidNumber.getOrDefault(false)

            if (isGoodMessageItem) {
                thirdPartyIdentities.add(it)
            }
        }

        return thirdPartyIdentities.map { chatItem ->
            val missedItemsPerNumber = callLogDatabase.messagesDao()
                .getMissedItemPerNumber(chatItem.fromNumber, chatItem.toNumber)
            // Names the other party: the sender for incoming messages, the recipient for outgoing
            // ones.
            val name = contactsRepository.resolveContactName(if (chatItem.isIncoming) chatItem.fromNumber else chatItem.toNumber)

            // True only when the message's identity is found and enterpriseManager reports it
            // expired. Any failure gives false.
            val isRingFourNumber = runCatching {
                identitiesRepo.findIdentity(chatItem.identity)
                    .map { identity -> enterpriseManager.isExpired(identity) }
                    .blockingGet() as Boolean
            }.getOrDefault(false)

            ChatItem(
                chatItem,
                phoneNumberUtil,
                missedItemsPerNumber,
                name,
                isRingFourNumber
            )
        } as ArrayList<ChatItem>
    }

    /**
     * Groups the items by label and identity and builds one section per group.
     */
    fun groupMessages(messages: List<ChatItem>): ArrayList<ExpandableGroup> {
        // The key joins label and identity. For example, label "Work" and identity "+15550100"
        // give "Work+15550100".
        val groupedMessages =
            messages.groupBy { messageDb ->
                messageDb.callRecord.label + messageDb.callRecord.identity
            }
        // Drops a group only when both label and identity are empty.
        val filteredHeaderMessages = groupedMessages.filter { it.key.isNotEmpty() }

        filteredHeaderMessages.forEach { messageGroup ->
            val contactName = messageGroup.value[0].callRecord.identity
            // Because the key ends with the identity, takeLast(identity length) recovers it:
            // "Work+15550100".takeLast(9) gives "+15550100".
            val e164Number = messageGroup.key.takeLast(contactName.length)
            if (e164Number.isNotEmpty()) {
                synchronized(this) {
                    // first throws when no identity matches, and that reaches the empty error
                    // handler, so nothing is recorded. A match has a number equal to the non-empty
                    // e164Number, so the !! in doOnSuccess cannot meet null.
                    disposables.add(
                        identitiesRepo.fetchIdentities()
                            .map { identities -> identities.first { identity -> identity.number == e164Number } }
                            .subscribeOn(AppSchedulers.io)
                            .doOnSuccess { identity -> synchronized(selectedNumbers) { selectedNumbers.add(identity.number!!) } }
                            .subscribe(
                            { identity ->
                                profileRepository.updateLocally(
                                    identity.copy(
                                        contactName = Base64.decode(
                                            identity.contactName,
                                            Base64.DEFAULT
                                        ).toString(Charsets.UTF_8)
                                    )
                                )
                            },
                            { })
                    )
                }
            }
        }

        // Builds one section per group. Its header shows the identity recovered as above, with
        // highlighting taken from the group's first item.
        return filteredHeaderMessages.map { messageGroup ->
            val contactName = messageGroup.value[0].callRecord.identity
            val phoneNumber = messageGroup.key
            val firstMessageDb = messageGroup.value[0]

            val headerMessage =
                ExpandableGroup(
                    ChatHeaderItem(
                        phoneNumber.takeLast(contactName.length),
                        firstMessageDb.highlighted
                    )
                )
            headerMessage.addAll(messageGroup.value)
            headerMessage
        } as ArrayList<ExpandableGroup>
    }

    /**
     * Disposes the load, the per-section fetches and the spare disposable before the ViewModel
     * goes away.
     */
    override fun onCleared() {
        loadConversationJob.dispose()
        disposables.dispose()
        disposable.dispose()
        super.onCleared()
    }
}
