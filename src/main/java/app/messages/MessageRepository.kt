package app.messages

import android.app.Application
import android.content.SharedPreferences
import app.auth.SessionManager
import app.chat.timeline.RecordType
import app.contacts3.ContactsQuery
import app.identity.repository.IdentityRepository
import app.message.store.MessageDb
import app.profile.ProfileRepository
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Messages
import com.zenretro.api.data.Profile
import com.zenretro.api.data.SendMessage
import com.zenretro.database.CallLogDatabase
import enterprise.CompanyContactResolver
import enterprise.EnterpriseManager
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import util.RelativeDateUtils
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * The texts, pictures, voice notes and call items of every conversation: kept in the Room store
 * (database.messagesDao()) and synced with the backend. The server keeps new messages until the
 * app has stored them: sync fetches them, stores them and deletes them on the server up to the
 * highest id fetched. A message sent from here is stored at once and replaced by the server's copy
 * when the send succeeds.
 */
@Suppress("UNCHECKED_CAST")
class MessageRepository(
    val database: CallLogDatabase,
    val api: RingFourApi,
    val tokenRepository: SessionManager,
    val dates: RelativeDateUtils,
    val identityRepository: IdentityRepository,
    val profileRepository: ProfileRepository,
    val preferences: SharedPreferences,
    val application: Application,
    val contactsQuery: ContactsQuery,
    val enterpriseManager: EnterpriseManager,
    val companyContactResolver: CompanyContactResolver
) {
    /** Rows sent from this device whose server copy has not come back yet. */
    val localMessages = LocalMessages()

    /** The highest server id of the last page saved (-1 for an empty page). */
    @Volatile
    var lastMessageId: Int = -1

    /**
     * The rows live in memory only, keyed by uuid, so they are empty again after a restart.
     */
    class LocalMessages {
        val rows = ConcurrentHashMap<String, MessageDb>()
        /**
         * The values are copied when the Single is subscribed, not when load is called.
         */
        fun load(): Single<List<MessageDb>> = Single.fromCallable { rows.values.toList() }
    }

    /** Fetches the server's new messages into the store (MessageFunction kinds 0, 3, 4, 6). */
    fun sync(force: Boolean): Completable =
        profileRepository.fetchProfile().flatMapCompletable(ActionAdapter(MessageFunction(this, 0), 0) as Function<Profile, CompletableSource>)

    fun refresh(force: Boolean): Completable = sync(force)

    /** What a push about a new message runs (RingForFirebaseService). */
    fun getAllMessagesFromConversation(force: Boolean): Completable = sync(force)

    /** Another account signed in: its messages replace the last one's. */
    fun onApiKeyChanged(profile: Profile) {
        // Every table is wiped, call log included, before the new key is stored, so no row of the
        // old account remains.
        database.clearAllTables()
        // A null apiKey removes the key from the preferences.
        preferences.edit().putString("api_key", profile.profile?.apiKey).apply()
    }

    /** Maps a fetched page to rows; lastId is the page's highest server id. */
    fun saveMessages(lastId: Int?, page: Messages?): List<MessageDb> {
        // A null lastId sets -1, the same as an empty page.
        lastMessageId = lastId ?: -1
        // A null page or a null list gives no rows.
        return page?.messages.orEmpty().map { m ->
            val incoming = m.is_incoming == true
            // Order matters here. A voicemail wins over a MISSED or CALL type, and any other type
            // becomes a text.
            val type = when {
                m.hasVoicemail == true -> RecordType.VOICE_RECORD
                m.type == "MISSED" -> RecordType.MISSED_CALL
                m.type == "CALL" -> if (incoming) RecordType.INCOMING_CALL else RecordType.OUTGOING_CALL
                else -> RecordType.TEXT_MESSAGE
            }
            // A missing or non-numeric time falls back to now, so such a message sorts as the
            // newest.
            val start = m.receivedOnTime?.toLongOrNull() ?: System.currentTimeMillis()
            // endTime is start plus duration, or 0 with no duration: start 1000 and duration 30
            // give 1030.
            MessageDb(
                uuid = m.uuid,
                fromNumber = m.from.orEmpty(),
                toNumber = m.to,
                // a picture or voice note shows its media
                message = m.mediaUrl ?: m.message.orEmpty(),
                startTime = start,
                endTime = if (m.durationTime > 0) start + m.durationTime else 0L,
                type = type.ordinal,
                isIncoming = incoming,
                country = "",
                label = m.label.orEmpty()
            )
        }
    }

    /** Pairs each fetched row with the page's highest id; rows already stored locally are dropped. */
    fun mergeLists(fetched: List<MessageDb>, local: List<MessageDb>): List<Pair<Int, MessageDb>> {
        // Rows are compared by uuid only.
        val known = local.map { it.uuid }.toSet()
        // Every pair carries the same lastMessageId, the one that saveMessages set last.
        return fetched.filter { it.uuid !in known }.map { lastMessageId to it }
    }

    fun storeMessages(list: List<*>) {
        // Each element must be a Pair whose second value is a MessageDb, as mergeLists gives;
        // anything else throws ClassCastException.
        database.messagesDao().insertAllMessages(list.map { (it as Pair<*, *>).second as MessageDb })
    }

    /** Stores a call item or voice note. */
    fun add(message: MessageDb): Completable = Completable.fromAction { database.messagesDao().insertMessage(message) }

    /** The newest 30 messages before time between the two numbers. */
    fun loadMessages(time: Long, number: String, ownNumber: String): Single<List<MessageDb>> =
        database.messagesDao().getMessagesByNumber(number, ownNumber, time)

    /**
     * Stores the row at once (in sending state) and sends it; on success the server's copy replaces
     * the row (MessageSaveFunction kind 1), on failure the row is marked not sent (kind 0).
     */
    fun sendMessage(row: MessageDb, mediaUrl: String): Completable {
        // The local copy is marked unsent until the server's copy replaces it.
        val sending = row.copy(isSent = false)
        // The insert waits for subscription, so calling this without subscribing stores nothing.
        return Completable.fromAction {
            database.messagesDao().insertMessage(sending)
            // The row is kept here too, so LocalMessages.load sees it while the send is in flight.
            // doFinally removes it on success, on error or on dispose.
            localMessages.rows[sending.uuid] = sending
        }.andThen(tokenRepository.getValidToken())
            .flatMapMaybe { token ->
                api.sendTextMessages(token!!.accessToken,
                    if (mediaUrl.isEmpty()) SendMessage(row.fromNumber, row.toNumber, row.message,
                        type = if (row.type == RecordType.TEXT_MESSAGE.ordinal) null else "CALL")
                    else SendMessage(row.fromNumber, row.toNumber, "", listOf(mediaUrl)))
            }
            .flatMap(ActionAdapter(MessageFunction(this, 5), 0) as Function<Any?, MaybeSource<Any?>>)
            .flatMapCompletable(ActionAdapter(MessageSaveFunction(this, sending, 1), 0) as Function<Any?, CompletableSource>)
            .doOnError { MessageSaveFunction(this, sending, 0).invoke(it) }
            .doFinally { localMessages.rows.remove(sending.uuid) }
    }

    /** Sends the stored picture row once its upload gave a URL. */
    fun setUploadUrl(row: MessageDb, url: String?): Completable =
        if (url == null) Completable.error(Throwable("upload gave no url")) else sendMessage(row, url)

    /** Uploads a picture or voice note through the MMS upload endpoint; gives its URL. */
    fun uploadMedia(accessToken: String, stream: InputStream, filename: String): Single<String> =
        Single.fromCallable { stream.use { it.readBytes() } }
            .flatMap { bytes ->
                val type = application.contentResolver.getType(android.net.Uri.parse(filename))
                    ?: java.net.URLConnection.guessContentTypeFromName(filename) ?: "application/octet-stream"
                // The part's type is the resolver's, else one guessed from the file name, else
                // application/octet-stream. A type that fails to parse gives no media type. The
                // whole file is read into memory first.
                api.uploadMms(accessToken, MultipartBody.Part.createFormData("file", filename, bytes.toRequestBody(type.toMediaTypeOrNull())))
            }
            .map { response ->
                response.body()?.url ?: throw Throwable("upload error ${response.code()}")
            }

    /** Rows of the conversation with number stored since time. */
    fun getMessagesSince(time: Long, number: String, ownNumber: String): Single<List<MessageDb>> =
        loadMessages(Long.MAX_VALUE, number, ownNumber).map { rows -> rows.filter { it.startTime > time } }
}
