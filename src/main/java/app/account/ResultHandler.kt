/*
 * Runs one of ChatViewModel's result steps, chosen by kind, on a value delivered by an Rx chain.
 * Kinds 0 and 2 turn message rows into grouped chat items posted to chatLiveData, and kinds 1 and
 * 5 update a flag or the selection on the view model. Kinds 3 and 4 work from an Identity; kind 6
 * and the else branch pair the user with identity data and derive hasEnoughMoney. Steps that only
 * change state return Unit.
 */
package app.account

import app.api.ApiSession
import app.api.ResponseMapper
import app.contacts2.ContactViewModelCallbackAdapter
import app.contacts2.RxResultMapper
import app.message.store.MessageDb
import chat.ChatItem
import com.zenretro.api.data.Identity
import com.zenretro.api.data.User
import io.reactivex.Single
import java.util.Date
import util.RelativeDateUtils

// Callbacks of ChatViewModel; the kind selects which body runs.
class ResultHandler(@JvmField val viewModel: ChatViewModel, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val calls = p1 as List<MessageDb>
                // tempMessagesList keeps the ungrouped items, and the grouping below reads that
                // field back rather than the local list.
                val callItems = viewModel.prepareCallItems(calls)
                viewModel.tempMessagesList = callItems
                if (viewModel.enterpriseManager.isEnterprise) {
                    val contactResolver = viewModel.companyContactResolver
                    // Only enterprise accounts resolve numbers; each call contributes the other
                    // party's number, fromNumber for incoming calls and toNumber otherwise.
                    contactResolver.resolveContacts(callItems.map { callItem ->
                        val callRecord = callItem.callRecord
                        if (callRecord.isIncoming) callRecord.fromNumber else callRecord.toNumber
                    })
                }
                val callItems2 = viewModel.groupMessages(viewModel.tempMessagesList as List<ChatItem>)
                viewModel.chatLiveData.postValue(callItems2)
                return Unit
            }

            1 -> {
                p1 as List<MessageDb>
                if (!p1.isEmpty()) {
                    viewModel.hasNumber = true
                } else {
                    viewModel.hasNumber = false
                }
                return Unit
            }

            2 -> {
                p1 as List<MessageDb>
                // Unlike kind 0, this neither updates tempMessagesList nor resolves contacts.
                val callItems3 = viewModel.groupMessages(viewModel.prepareCallItems(p1))
                viewModel.chatLiveData.postValue(callItems3)
                return Unit
            }

            3 -> {
                p1 as Identity
                // True only when the expiry date is strictly before now; an expiry equal to the
                // current instant counts as not expired.
                return RelativeDateUtils.parseDate(p1.dateExpire).before(Date())
            }

            4 -> {
                p1 as Identity
                val blockedNumbersRepository: ApiSession = viewModel.blockedNumbersRepository
                // A null number becomes empty and takes the empty-list branch, with no token
                // request.
                val number: String = p1.number ?: ""
                val cachedNumbers = blockedNumbersRepository.cachedNumbers
                // A non-empty cache wins even when the number is empty; toList hands out a copy of
                // the cached numbers.
                return if (cachedNumbers.isNotEmpty()) {
                    Single.just(cachedNumbers.toList())
                } else if (number.length == 0) {
                    Single.just(emptyList<Any?>())
                } else {
                    // Loads the blocked numbers with a valid token and stores them in the repository.
                    val tokenRequest = blockedNumbersRepository.tokenManager.getValidToken()
                    val fetchNumbers = com.stripe.android.paymentelement.confirmation.intent.b_2(
                        20,
                        blockedNumbersRepository,
                        number
                    )
                    @Suppress("UNCHECKED_CAST")
                    val fetched = (tokenRequest as Single<Any>).flatMap(
                        CallbackDispatcher(fetchNumbers, 20) as io.reactivex.functions.Function<Any, Single<Any>>)
                    val mapped = fetched.map(CallbackDispatcher(ResponseMapper(0), 21))
                    val listed = mapped.map(CallbackDispatcher(ResponseMapper(1), 22))
                    val storeNumbers = com.stripe.android.paymentsheet.navigation.c_2(blockedNumbersRepository, 19)
                    listed.doOnSuccess(CallbackDispatcher(storeNumbers, 17))
                }
            }

            5 -> {
                p1 as List<String>
                val selectedNumbers = viewModel.selectedNumbers
                selectedNumbers.addAll(p1)
                return Unit
            }

            6 -> {
                p1 as User
                val identities = (viewModel.identitiesRepo.fetchIdentities() as Single<Any>)
                    .map(ContactViewModelCallbackAdapter(RxResultMapper(4), 13))
                return identities.map(FunctionAdapter(UserPairMapper(p1, 1), 29))
            }

            else -> {
                val pair = p1 as Pair<*, *>
                // Example: outside enterprise with the flag false, 1 credit gives false and 2
                // credits give true; an enterprise account is always true.
                viewModel.hasEnoughMoney = viewModel.enterpriseManager.isEnterprise ||
                    (pair.second as Boolean) ||
                    (pair.first as User).credits >= 2
                return Unit
            }
        }
    }

}
