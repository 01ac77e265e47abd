/*
 * Implements each step of the message sync as one function, and kind selects the step. Kind 0
 * checks the profile's API key and then takes one of two paths. It either runs the chain token,
 * kind 3 fetch, kind 4 save and merge, and kind 6 store and delete on the server, or it completes
 * and reports the key change. Kinds 1 and 2 read a contact's messages from the local database.
 * Kind 5 repeats kind 4 with a different merger and error text.
 */
package app.messages

import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.Messages
import com.zenretro.api.data.Profile
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.Maybe
import retrofit2.Response

@Suppress("UNCHECKED_CAST")
class MessageFunction(private val owner: MessageRepository, private val kind: Int) :
    Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        when (kind) {
            0 -> {
                val profile = p1 as Profile
                // A null apiKey compares unequal to the stored key, so it takes the key-changed
                // path.
                return if (profile.profile?.apiKey.equals(owner.preferences.getString("api_key", ""))) {
                    owner.tokenRepository.getValidToken()
                        .flatMapMaybe(ActionAdapter(MessageFunction(owner, 3), 26) as Function<Any?, MaybeSource<Any?>>)
                        .flatMap(ActionAdapter(MessageFunction(owner, 4), 27) as Function<Any?, MaybeSource<Any?>>)
                        .flatMapCompletable(ActionAdapter(MessageFunction(owner, 6), 28) as Function<Any?, CompletableSource>)
                } else {
                    // onApiKeyChanged runs once the empty Completable terminates, and also on
                    // dispose.
                    Completable.complete().doFinally { owner.onApiKeyChanged(profile) }
                }
            }
            1, 2 -> {
                val hash = p1 as String
                // Any failure of the blocking query yields an empty list instead of an error.
                return runCatching {
                    owner.database.messagesDao()
                        .getMessagesByNumberContact(hash.replace("[^A-Za-z0-9\\\\s]".toRegex(), ""),
                        System.currentTimeMillis())
                        .blockingGet()
                }
                    .getOrDefault(emptyList())

            }
            3 -> {
                val token = p1 as JwtTokenEntity
                return owner.api.getTextMessages(token.accessToken)

            }
            4 -> {
                val messages = p1 as Response<Messages>
                // With page identries 5, 9 and 7, saveMessages receives 9.
                return if (messages.code() == 200) {
                    // the highest identry of the page, or -1 when the page is empty
                    val list = owner.saveMessages(
                        if (messages.body()?.messages?.isEmpty() == true) {
                            -1
                        } else messages.body()!!.messages.maxByOrNull { it.identry!! }?.identry,
                        messages.body()
                    )
                    // Pairs the saved list with the stored local messages and merges them through
                    // ListMerger via ActionAdapter's two-argument apply.
                    Maybe.zip(
                        Maybe.just(list),
                        owner.localMessages.load().toMaybe(),
                        ActionAdapter(ListMerger(owner, 1), 0)
                    )
                } else {

                    // A 404 response becomes an error with the message "error 404".
                    Maybe.error<Any>(Throwable("error ${messages.code()}"))
                }
            }
            5 -> {
                val messages = p1 as Response<Messages>
                return if (messages.code() == 200) {
                    val list = owner.saveMessages(
                        if (messages.body()?.messages?.isEmpty() == true) {
                            -1
                        } else messages.body()!!.messages.maxByOrNull { it.identry!! }?.identry,
                        messages.body()
                    )
                    Maybe.zip(
                        Maybe.just(list),
                        owner.localMessages.load().toMaybe(),
                        ActionAdapter(ListMerger(owner, 0), 19)
                    )

                } else {

                    // Here the error message is only the code, for example "404".
                    Maybe.error<Any>(Throwable(messages.code().toString()))
                }
            }
            else -> {
                val list = p1 as List<*>
                // An empty batch completes without storing anything or calling the server.
                return if (list.isEmpty()) {
                    Completable.complete()
                } else {
                    // Local storage finishes before the token is fetched, and ignoreElement
                    // discards the delete response.
                    Completable.fromAction { owner.storeMessages(list) }
                        .andThen(
                            owner.tokenRepository.getValidToken()
                                .flatMap(ActionAdapter(DeleteMessageFunction(owner, list, 1), 29) as Function<Any?, SingleSource<Any?>>)
                                .ignoreElement()
                        )

                }
            }
        }
    }
}
