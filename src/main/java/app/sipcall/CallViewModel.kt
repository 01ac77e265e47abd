/*
 * Keeps the state of an active call screen and turns it into stored messages. CallActionFunction
 * fills label and country and accepts incoming calls through sipManager. startRecording marks when
 * recording begins, and sendVoiceMessage uses that mark for the duration of the voice message it
 * saves. hangUp ends all SIP calls and schedules follow-up work two seconds later. saveCallLog and
 * sendCallLog store or send a call-log entry built from callType, the two numbers, country and
 * label.
 */
package app.sipcall

import android.os.Build
import android.os.Environment
import androidx.lifecycle.ViewModel
import app.api.ResponseMapper
import org.apache.hc.core5.http.nio.ssl.a_2
import app.chat.timeline.RecordType
import app.contacts3.ContactsRepository
import app.identity.repository.IdentityRepository
import app.message.store.MessageDb
import app.messages.MessageRepository
import app.profile.ProfileRepository
import app.sip.SipManager
import util.OneShotLiveData
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import app.rx.AppSchedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import logging.ErrorLogger

class CallViewModel(
    val sipManager: SipManager,
    val identitiesRepo: IdentityRepository,
    val contactsRepository: ContactsRepository,
    private val repositoryMessage: MessageRepository,
    profileRepository: ProfileRepository
) : ViewModel() {

    val uuidLiveData = OneShotLiveData<String>()
    /**
     * Posted by CallActionFunction when an identity arrives; countryLiveData below is posted by
     * its kind 0.
     */
    val labelLiveData = OneShotLiveData<String>()
    val countryLiveData = OneShotLiveData<String>()

    var callId = ""
    var remoteUri = ""
    var country = ""
    var label = ""

    /** The call screen's type ("inbound_call" or "outbound_call") and its two numbers. */
    var callType: String? = null
    var destinationNumber = ""
    var ownNumber = ""

    val disposables = CompositeDisposable()
    /**
     * -1 means no start is recorded; startRecording sets it only while it is -1, and
     * sendVoiceMessage reads it and puts it back to -1.
     */
    private var startTimeMillis = -1L
    /**
     * Set by CallActionFunction after it accepts an incoming call, so acceptance happens at most
     * once.
     */
    var callAccepted = false
    private var mediaPath: String? = null

    fun sendVoiceMessage(uuid: String, reason: String?, tono: Boolean) {

        // From Android 10 (API 29) on, the reason string itself is the path, and null gives an
        // empty one; below that the file is named by uuid, so uuid "42" gives <external
        // storage>/Callvox/42.wav.
        val path =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                reason ?: ""
            } else {
                Environment.getExternalStorageDirectory().absolutePath + "/" + "Callvox" + "/" + uuid + ".wav"
            }

        val now = System.currentTimeMillis()

        // The duration is now minus the recording start; for example, a start of 10000 and a now
        // of 70000 give 60000 ms.
        val message = MessageDb(
            uuid,
            callId,
            remoteUri,
            path,
            startTimeMillis,
            now,
            now - startTimeMillis,
            3,
            false,
            country,
            label,
            isSent = true,
            status = 0,
            isSeen = false)

        startTimeMillis = -1

        // Added to disposables, so the save is dropped if the view model is cleared before it
        // finishes.
        disposables.add(
            repositoryMessage.add(message)
                .subscribeOn(AppSchedulers.io)
                .subscribe(
                    CallResultCallback(tono, this),
                    com.stripe.android.link.d_2(tono, this)
                )
        )
    }

    fun startRecording(uuid: String, label: String?, tono: Boolean) {

        // Only the first call after a reset sets the time, so repeated calls keep the earliest
        // start.
        if (this.startTimeMillis == -1L) {
            startTimeMillis = System.currentTimeMillis()
        }

        sipManager.recordCall(uuid, label, tono)
    }

    fun hangUp() {

        sipManager.hangUpAll()
        sipManager.callId = -1

        // The first action runs on subscription, and the second runs two seconds later on the
        // computation scheduler; an error goes to the handler built from ResponseMapper(18)
        // instead.
        disposables.add(
            Completable.fromAction(CallViewModelAction(this, 0))
                .delay(2, TimeUnit.SECONDS, AppSchedulers.computation)
                .subscribe(CallViewModelAction(this, 1), a_2(ResponseMapper(18) as (Any?) -> Any?, 18))
        )
    }

    /**
     * The finished call as a call-log entry between [number] (the other party) and the own
     * number (destinationNumber, which the call screen sets to the own number), [seconds] long and ending now; the conversation list reads it.
     */
    private fun callLogEntry(number: String, seconds: Long, isSent: Boolean): MessageDb {
        // Any callType other than "inbound_call", null included, counts as outgoing. An inbound
        // call from A to own number B is stored as A to B, and an outbound one as B to A. A
        // 90-second call starts 90000 ms before end.
        val incoming = callType == "inbound_call"
        val end = System.currentTimeMillis()
        return MessageDb(
            uuid = callLogId, fromNumber = if (incoming) number else destinationNumber,
            toNumber = if (incoming) destinationNumber else number, startTime = end - seconds * 1000, endTime = end,
            type = (if (incoming) RecordType.INCOMING_CALL else RecordType.OUTGOING_CALL).ordinal,
            isIncoming = incoming, country = country, label = label, isSent = isSent)
    }

    /** One id for the call's entry, so saving and sending it write the same row. */
    private val callLogId = UUID.randomUUID().toString()

    /**
     * Both run past the screen's end (the call closes right after), so they are not tied to
     * [disposables]; a failure is logged.
     */
    fun saveCallLog(number: String, seconds: Long, isSent: Boolean) {
        repositoryMessage.add(callLogEntry(number, seconds, isSent))
            .subscribeOn(AppSchedulers.io)
            .subscribe({}, { ErrorLogger.log(it) })
    }

    fun sendCallLog(number: String, seconds: Long, isSent: Boolean) {
        repositoryMessage.sendMessage(callLogEntry(number, seconds, isSent), "")
            .subscribeOn(AppSchedulers.io)
            .subscribe({}, { ErrorLogger.log(it) })
    }

    override fun onCleared() {
        // Cancels whatever is still pending in disposables, such as a voice-message save or
        // hangUp's delayed action.
        disposables.dispose()
        super.onCleared()
    }

}
