/*
 * Backs a one-to-one chat screen. It loads stored messages for one conversation, sends text and
 * media messages, and joins or creates a video room for the conversation. Each operation gets a
 * token from the session manager and runs an RxJava chain on the io scheduler. Results come back
 * through LiveData and OneShotLiveData fields that the screen observes. contactNumber and
 * ownNumber must be set before messages are built or loaded, and userId and roomName before
 * restoreRoom. Every subscription is held in one CompositeDisposable, and onCleared releases it.
 */
package app.functions

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import app.chat.timeline.CallStatus
import app.chat.timeline.RecordType
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.message.Message2
import app.message.store.MessageDb
import app.messages.MessageRepository
import users.MessageUser
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.CreateRoomNumber
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JoinNameRoom
import com.zenretro.api.data.User
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.util.Date
import java.util.UUID
import app.profile.ProfileRepository
import state.ErrorResult
import timber.log.Timber
import util.OneShotLiveData

class ChatTimelineViewModel(
    val ringFourApi: RingFourApi,
    val tokenManager: SessionManager,
    val repositoryMessage: MessageRepository,
    val identitiesRepo: IdentityRepository,
    val profileRepository: ProfileRepository,
    val contactsRepository: ContactsRepository,
    val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Every subscription started by this view model is added here, so onCleared can cancel all of
     * them together.
     */
    val disposables = CompositeDisposable()

    val errorState = MutableLiveData<Int>()
    val loadingState = MutableLiveData<Any?>()

    val sendState = MutableLiveData<Any?>()

    val pendingEvents = OneShotLiveData<Any>()
    val sendEvents    = OneShotLiveData<Any>()
    val readEvents    = OneShotLiveData<Any>()


    /**
     * Set only after a join succeeds. Together with userId it forms the SharedPreferences key that
     * restoreRoom reads.
     */
    var roomName: String = ""
    var identity: Identity? = null
    var userId: String? = null
    /**
     * Read once when the view model is built and stamped on each outgoing message. The value is an
     * empty string if the default locale has no country.
     */
    val countryCode = java.util.Locale.getDefault().country.uppercase()
    /**
     * Assigned by the first successful join and never overwritten after that.
     */
    var roomLink = ""

    val contactState = MutableLiveData<Any?>()

    val navigationEvents = OneShotLiveData<Any>()

    val toastEvents = OneShotLiveData<Any>()

    // the conversation: the other party's number and this user's own number
    var contactNumber: String? = null
    /**
     * Used as the sender in buildMessage and as the number passed to createRoom.
     */
    var ownNumber = ""
    /** Start time of the oldest message loaded; the next page loads before it. */
    var oldestTime = System.currentTimeMillis()
    val messages = MutableLiveData<List<*>>()
    val userData = MutableLiveData<User>()
    val identityData = MutableLiveData<Identity?>()
    val dialogCommand = MutableLiveData<ErrorResult>()
    /** A joined video room (JoinRoom). */
    val callState = MutableLiveData<Any?>()
    val liveState = MutableLiveData<Any?>()
    /**
     * These getters return the constructor properties under a second name. They add no behaviour.
     */
    val api get() = ringFourApi
    val messageRepository get() = repositoryMessage
    val identityRepository get() = identitiesRepo
    val userRepository get() = profileRepository

    companion object {
        /**
         * Maps a stored row to its display model. isIncoming becomes user id "1" for incoming and
         * "0" for outgoing. The uuid fills both id slots. Every message gets duration 0L and
         * PICKED_UP, whatever its type.
         */
        fun toUiMessage(messageDb: MessageDb) = Message2 (
            messageDb.uuid,
            messageDb.message,
            Date(messageDb.startTime),
            MessageUser(if (messageDb.isIncoming) "1" else "0", 2),
            messageDb.type,
            0L,
            CallStatus.PICKED_UP,
            messageDb.uuid,
            messageDb.isSent,
            messageDb.identity
        )

    }

    /**
     * A link saved under roomName + userId wins; otherwise the first room the server lists
     * is joined. userId must be set first.
     */
    fun restoreRoom() {

        // A link saved under the current room and user is joined directly.
        val roomLinkKey = roomName + userId
        val restoreRoomLink = sharedPreferences.getString(roomLinkKey, "")
        if (restoreRoomLink?.isNotEmpty() == true) {
            joinRoom(restoreRoomLink, true)
            return
        }

        // With no saved link, a token is fetched and a room is created for ownNumber. The returned
        // url is joined with flag false, so pendingEvents fires. A missing body gives an empty
        // url, and no join happens. Errors are only logged.
        val disposable = tokenManager.getValidToken()
            .subscribeOn(Schedulers.io())
            .flatMap {
                ringFourApi.createRoom(it!!.accessToken, CreateRoomNumber(ownNumber))
            }
            .map { roomsResponse ->
                roomsResponse.body()?.url ?: ""
            }
            .subscribe(
                { roomLink ->
                    if (roomLink.isNotEmpty()) {
                        joinRoom(roomLink, false)
                    }
                },
                { Timber.e("$it") }
            )

        disposables.add(disposable)
    }


    /**
     * contactNumber must be set, or the !! throws. The type is stored as the enum ordinal, so
     * reordering RecordType changes what existing rows mean. With no identity, the label is empty.
     */
    fun buildMessage(message: String, type: RecordType): MessageDb {
        return MessageDb(
            uuid                = UUID.randomUUID().toString(),
            fromNumber          = ownNumber,
            toNumber            = contactNumber!!,
            message             = message,
            startTime           = System.currentTimeMillis(),
            type                = type.ordinal,
            isIncoming          = false,
            isSent              = true,
            country             = countryCode,
            label               = identity?.label.orEmpty()
        )
    }

    fun joinRoom(roomLink: String, flag: Boolean) {
        // Everything up to and including "/#/" is dropped, and then spaces are removed. For
        // example, "x/#/ab c" gives k=1 and offset 4, so the hash is "ab c" and the name is "abc".
        // A link without the marker is used whole.
        val k = roomLink.indexOf("/#/")
        val roomLinkHash: String
        if (k == -1) {
            roomLinkHash = roomLink
        } else {
            val offset = k + 3
            roomLinkHash = roomLink.substring(
                startIndex = offset,
                endIndex = roomLink.length
            )
        }
        val name = roomLinkHash.replace(" ", "")
        val disposable = tokenManager.getValidToken()
            .subscribeOn(Schedulers.io())
            .flatMap {
                // it!! assumes the token source never emits a null token.
                ringFourApi.joinRoom(it!!.accessToken, JoinNameRoom(name))
            }
            .map { roomResponse ->
                if (!flag) {
                    pendingEvents.postValue(Unit)
                }
                roomResponse
            }
            .subscribe(
                {
                    // The room is switched only after the join succeeds. roomLink takes the raw
                    // link only if it is still empty.
                    roomName = name
                    if (this.roomLink.isEmpty()) {
                        this.roomLink = roomLink
                    }
                    // callState is only updated when the response has a body.
                    it.body()?.let(callState::postValue)
                },
                { Timber.e("$it") }
            )

        disposables.add(disposable)
    }

    fun loadMessages(seenStartTime: Long) {
        Date(seenStartTime).toString()
        // Loads the conversation's messages since seenStartTime, maps each one with toUiMessage,
        // and posts the whole list once to readEvents. An empty result posts an empty list.
        // contactNumber must be set, or the !! throws before any work is scheduled.
        val disposable = repositoryMessage.getMessagesSince(seenStartTime, contactNumber!!, ownNumber)
            .flattenAsObservable { it }
            .map { toUiMessage(it) }
            .toList()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { readEvents.postValue(it) },
                { Timber.e("$it") }
            )

        disposables.add(disposable)
    }

    // Optimistic create + send for a text message.
    fun sendTextMessage(input: String): Message2 {
        val messageDb   = buildMessage(input, RecordType.TEXT_MESSAGE)
        val messageUi   = toUiMessage(messageDb)
        val sendDisp    = repositoryMessage.sendMessage(messageDb, "")
            .subscribeOn(Schedulers.io())
            .subscribe(
                { sendState.postValue(messageUi) },
                { sendEvents.postValue(messageUi) }
            )

        disposables.add(sendDisp)
        return messageUi
    }

    // Optimistic create + upload + send for a media message.
    fun sendMediaMessage(caption: String, stream: InputStream, filename: String): Message2 {
        // The copy starts with isSent = false. The chain fetches a token, uploads the stream, and
        // then sends the message with the returned media URL.
        val messageDb   = buildMessage(caption, RecordType.TEXT_MESSAGE).copy(isSent = false)
        val messageUi   = toUiMessage(messageDb)
        val sendDisp    = tokenManager.getValidToken()
            .flatMap { repositoryMessage.uploadMedia(it!!.accessToken, stream, filename) }
            .flatMapCompletable { mediaUrl -> repositoryMessage.sendMessage(messageDb, mediaUrl) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { sendState.postValue(messageUi) },
                {
                    // On failure the stream is closed before sendEvents is posted.
                    stream.close()
                    sendEvents.postValue(messageUi)
                }
            )

        disposables.add(sendDisp)
        return messageUi
    }

    /**
     * Disposing stops pending chains from posting after the screen is gone. Any disposable added
     * to a disposed CompositeDisposable is disposed at once.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
