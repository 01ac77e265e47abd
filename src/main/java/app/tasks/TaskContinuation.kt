/*
 * Runs one of several suspend bodies, picked by an integer kind. The constructor captures up to
 * two values and invoke supplies a third when the body starts. Each branch casts these to the
 * types it expects, so a kind paired with values of the wrong type fails with a cast exception.
 * The branches cover paging submission, a websocket ping loop and listener, saving a session id,
 * delivering messages with a queue fallback, credential sign-in and clearing, and flow collection.
 */
package app.tasks

import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.datastore.preferences.core.edit
import androidx.paging.PagingData
import collectors.ChannelCollector
import com.zenretro.message.NewMessageActivity
import com.zenretro.registration.RegistrationActivity
import app.contacts.ui.ContactSearchFragment
import app.contacts.ui.ContactsListFragment
import events.SendPacketEvent
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import flows.SendingFlowCollector
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import protocol.Packet
import reporting.ErrorReporter
import session.ActivityVisibilityListener
import session.MessageComparator
import session.SessionRepository
import session.SessionStateHolder
import settings.SelectedMediaState
import subscribers.SubscriberRegistry
import websocket.LatestValueCollector
import websocket.SipClient
import net.elvilio.WebSocketConnection

/**
 * Suspend bodies selected by [kind]. [receiver] and [argument] are the captured values,
 * the parameter of [invoke] is the value the body is started with.
 */
class TaskContinuation(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?,
) {

    /**
     * Leaves receiver null, so it only suits kinds that read nothing but argument and param: 1, 2,
     * 6, 10 to 14, and the else branch. Any other kind would fail its non-null cast of receiver.
     */
    constructor(kind: Int, argument: Any?) : this(kind, null, argument)

    /**
     * Only kinds 2, 11 to 14 and the else branch read param. The other kinds ignore it.
     */
    suspend operator fun invoke(param: Any?) {
        // Kinds above 15, and negative kinds, all fall through to the else branch.
        when (kind) {
            0 -> {
                val activity = receiver as NewMessageActivity
                val pagingData = argument as PagingData<Any>?
                activity.binding.progress.visibility = View.GONE
                activity.contactsAdapter.submitData(pagingData!!)
            }
            1 -> {
                val sip = argument as SipClient
                val ping = mapOf("type" to "ping")
                // Keeps sending a ping after every interval until the coroutine is cancelled
                while (true) {
                    // The interval is read again on every pass. Because delay is cancellable,
                    // cancelling the coroutine usually ends the loop here.
                    delay(sip.interval)
                    sip.sendMessage(ping, sip.webSocket)
                }
            }
            2 -> {
                val scope = param as CoroutineScope
                val connection = argument as WebSocketConnection
                // Because of use, the socket is closed whether listen returns normally or throws.
                connection.socket.use {
                    connection.listen(scope)
                }
            }
            3 -> {
                val collector = receiver as WebSocketConnection
                val data = argument as Packet
                // send may suspend until the channel accepts the event.
                collector.eventChannel.send(SendPacketEvent(data))
            }
            4 -> {
                val holder = receiver as SessionRepository
                val sessionId = argument as String
                // Only an IOException from the edit is caught and logged. Any other exception from
                // the edit propagates to the caller.
                try {
                    holder.dataStore.edit(transform = {
                        it[SessionStateHolder.sessionIdKey] = sessionId
                    })
                } catch (e: IOException) {
                    Log.w("FirebaseSessionsRepo", "Failed to update session Id: $e")
                }
            }
            5 -> {
                val entry = receiver as ActivityVisibilityListener
                val events = argument as ArrayList<*>
                val subscribers = SubscriberRegistry.getSubscribers()
                // Messages are only sent while at least one subscriber is enabled
                if (subscribers.isNotEmpty() && subscribers.values.any { it.controller.isEnabled() }) {
                    // Builds one message with argument 2 and one with argument 1, and drops any
                    // that come back null. The rest are ordered by MessageComparator, so delivery
                    // order does not depend on the order they were built in.
                    val messages = listOf(entry.build(events, 2), entry.build(events, 1))
                        .filterNotNull()
                        .sortedWith(MessageComparator())
                    messages.forEach { message ->
                        val messenger = entry.messenger
                        // If there is no messenger, or send throws RemoteException, sent stays
                        // false and the message goes to the queue instead.
                        var sent = false
                        if (messenger != null) {
                            try {
                                messenger.send(message)
                                sent = true
                            } catch (err: RemoteException) {
                                Log.w(
                                    "SessionLifecycleClient",
                                    "Unable to deliver message: ${message.what}",
                                    err
                                )
                            }
                        }
                        if (!sent) {
                            // If offer returns false, the message is neither sent nor queued.
                            if (entry.queue.offer(message)) {
                                entry.queue.size
                            }
                        }
                    }
                }
            }
            6 -> {
                val selectedState = argument as SelectedMediaState
                // first suspends until the data store emits a value. Only that first snapshot is
                // loaded, so later changes are not picked up by this branch.
                selectedState.load(selectedState.dataStore.data.first().toPreferences())
            }
            7 -> {
                val fragment = receiver as ContactSearchFragment
                val pagingData = argument as PagingData<Any>?
                fragment.contactsAdapter.submitData(pagingData!!)
                // The non-null assertion on binding throws if binding is null when submitData
                // returns.
                fragment.binding!!.progress.visibility = View.GONE
            }
            8 -> {
                val fragment = receiver as ContactsListFragment
                val pagingData = argument as PagingData<Any>?
                fragment.contactsAdapter.submitData(pagingData!!)
                // Safe calls skip hiding the progress bar when binding is null.
                fragment.binding?.progress?.visibility = View.GONE
            }
            9 -> {
                val activity = receiver as RegistrationActivity
                val request = argument as GetCredentialRequest
                try {
                    // The specific catches must stay above GetCredentialException, because both
                    // exception types extend it. If the general catch came first, the specific
                    // branches could never run. Only the general case is passed to ErrorReporter.
                    val response = activity.credentialManager.getCredential(activity, request)
                    activity.handleSignIn(response)
                } catch (e: GetCredentialCancellationException) {
                    Toast.makeText(activity, "Sign-in was cancelled", Toast.LENGTH_SHORT).show()
                } catch (e: NoCredentialException) {
                    Toast.makeText(activity, "No credentials available", Toast.LENGTH_SHORT).show()
                } catch (e: GetCredentialException) {
                    Toast.makeText(activity, "Sign-in failed: ${e.message}", Toast.LENGTH_SHORT).show()
                    ErrorReporter.getInstance().record(e)
                }
            }
            10 -> {
                val activity = argument as RegistrationActivity
                // Any failure from clearing the credential state is caught and discarded, so this
                // branch never throws.
                runCatching {
                    activity.credentialManager.clearCredentialState(ClearCredentialStateRequest())
                }
            }
            11 -> {
                val scope = param as ProducerScope<Any?>
                val sequence = argument as Flow<Any?>
                // Each emitted value goes to a ChannelCollector built with the producer scope and
                // 4.
                sequence.collect(ChannelCollector(scope, 4))
            }
            12 -> {
                val collector = param as FlowCollector<Any?>
                val source = argument as SharedFlow<Any?>
                // A new ObjectRef is created on every invocation, so separate runs share no state
                // through it.
                source.collect(LatestValueCollector(Ref.ObjectRef<Any?>(), collector))
            }
            13 -> {
                val scope = param as ProducerScope<Any?>
                val flow = argument as ChannelFlow<Any?>
                // Sends the channel flow's values into the given producer scope.
                flow.collectTo(scope)
            }
            14 -> {
                val collector = param as FlowCollector<Any?>
                val flow = argument as ChannelFlowOperator<Any?, Any?>
                // flowCollect is called with the collector supplied when the body starts.
                flow.flowCollect(collector)
            }
            15 -> {
                val flow = receiver as Flow<Any?>
                val collector = argument as SendingFlowCollector
                // Unlike kinds 11 to 14, both the flow and its collector are captured, so param is
                // ignored here.
                flow.collect(collector)
            }
            else -> {
                val collector = argument as FlowCollector<Any?>
                // Emits the starting value itself to the captured collector.
                collector.emit(param)
            }
        }
    }
}
