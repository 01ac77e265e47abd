/*
 * Serves GraphQL operations over one websocket that opens lazily, as Apollo's NetworkTransport.
 * execute and dispose post commands into an unbounded channel. One coroutine on a dedicated
 * single-thread dispatcher drains that channel, opens the socket and protocol on the first command
 * that needs them, tracks started operations by request id and republishes events to a shared
 * flow. Each execute flow keeps only its own or id-less events from that flow and posts a stop
 * command when it ends. The socket state is read and written only inside supervise and the jobs it
 * launches on that same dispatcher.
 */
package net.elvilio

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import app.broadcast.ActionConsumer
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.network.NetworkTransport
import com.apollographql.apollo3.network.ws.WebSocketEngine
import com.apollographql.apollo3.network.ws.WsProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import com.apollographql.apollo3.network.ws.internal.Command
import com.apollographql.apollo3.network.ws.internal.ConnectionReEstablished
import com.apollographql.apollo3.network.ws.internal.Dispose
import com.apollographql.apollo3.network.ws.internal.Event
import com.apollographql.apollo3.network.ws.internal.Message
import com.apollographql.apollo3.network.ws.internal.NetworkError
import com.apollographql.apollo3.network.ws.internal.OperationComplete
import com.apollographql.apollo3.network.ws.internal.RestartConnection
import com.apollographql.apollo3.network.ws.internal.StartOperation
import com.apollographql.apollo3.network.ws.internal.StopOperation
import com.apollographql.apollo3.internal.CloseableSingleThreadDispatcher
import support.OperationState
import java.util.UUID

class WebSocketConnection(
    val handshakeHandler: suspend () -> String,
    val headers: List<HttpHeader>,
    val protocolSelector: WebSocketEngine,
    val pingIntervalMillis: Long,
    val extensions: WsProtocol.Factory
) : NetworkTransport {

    /**
     * Commands and events share this one queue, so supervise handles them strictly in arrival
     * order; with a capacity of Int.MAX_VALUE, trySend and send here do not wait for room.
     */
    private val eventChannel = Channel<Message>(Int.MAX_VALUE)
    /**
     * No replay: a collector only sees events emitted after it subscribes, which is why execute
     * posts its start command from onSubscription.
     */
    private val sharedEvents = MutableSharedFlow<Event>(0, Int.MAX_VALUE, BufferOverflow.SUSPEND)
    private val eventSource = sharedEvents.asSharedFlow()

    init {
        sharedEvents.subscriptionCount
    }

    private val coroutineHolder = CloseableSingleThreadDispatcher()

    init {
        // The supervise loop runs for the life of this object until a Dispose command makes it
        // return.
        CoroutineScope(coroutineHolder.coroutineDispatcher).launch {
            supervise(this)
        }
    }

    private val onClose = ActionConsumer(this, 17)

    // Processes commands and events one at a time, opening the socket lazily
    // and closing it again once no operation has been active for a while.
    private suspend fun supervise(scope: CoroutineScope) {
        var idleJob: Job? = null
        var receiveJob: Job? = null
        var protocol: WsProtocol? = null
        // Started operations keyed by request id, in start order; a second start with the same id
        // replaces the first entry.
        val activeMessages = LinkedHashMap<UUID, StartOperation<*>>()

        // Resets all socket state so the next command that needs the socket opens a fresh one.
        fun closeProtocol() {
            protocol?.close()
            protocol = null
            receiveJob?.cancel()
            receiveJob = null
            idleJob?.cancel()
            idleJob = null
        }

        while (true) {
            when (val message = eventChannel.receive()) {
                is Event -> {
                    when (message) {
                        is NetworkError -> {
                            closeProtocol()
                            sharedEvents.tryEmit(message)
                        }
                        is ConnectionReEstablished -> {
                            // Replays every still-active start; the first replayed start finds
                            // protocol null and opens a new socket.
                            activeMessages.values.forEach { eventChannel.trySend(it) }
                        }
                        else -> sharedEvents.tryEmit(message)
                    }
                }
                is Command -> {
                    if (message is Dispose) {
                        closeProtocol()
                        return
                    }
                    // A StopOperation never opens a socket; it only drops the id from the map.
                    if (protocol == null) {
                        if (message is StopOperation<*>) {
                            activeMessages.remove(message.request.requestUuid)
                            continue
                        }
                        val session = try {
                            val serverUrl = handshakeHandler()
                            // A caller-supplied protocol header wins; otherwise the factory's name
                            // is offered.
                            val requestHeaders = if (headers.any { it.name == "Sec-WebSocket-Protocol" }) {
                                headers
                            } else {
                                headers + HttpHeader("Sec-WebSocket-Protocol", extensions.name)
                            }
                            protocolSelector.open(serverUrl, requestHeaders)
                        } catch (e: Exception) {
                            // The command that needed the socket is dropped and is not added to
                            // activeMessages; its flow ends on the queued NetworkError.
                            eventChannel.send(NetworkError(e))
                            continue
                        }
                        val newProtocol = extensions.create(session, onClose, scope)
                        protocol = newProtocol
                        try {
                            newProtocol.connectionInit()
                        } catch (e: Exception) {
                            // Unlike closeProtocol, this leaves receiveJob and idleJob untouched,
                            // since neither has been started for this protocol yet.
                            protocol = null
                            eventChannel.send(NetworkError(e))
                            continue
                        }
                        // UNDISPATCHED starts run() right away on this thread until its first
                        // suspension, before the operation below is sent.
                        receiveJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                            protocol!!.run()
                        }
                    }
                    when (message) {
                        is StartOperation<*> -> {
                            activeMessages[message.request.requestUuid] = message
                            protocol!!.startOperation(message.request)
                        }
                        is StopOperation<*> -> {
                            activeMessages.remove(message.request.requestUuid)
                            protocol!!.stopOperation(message.request)
                        }
                        is RestartConnection -> {
                            // If protocol was null, a socket has just been opened above and is
                            // closed again here. The reconnect itself happens when the replayed
                            // starts arrive.
                            closeProtocol()
                            eventChannel.send(ConnectionReEstablished())
                        }
                        else -> {}
                    }
                    // With nothing left to serve, close the socket after the idle timeout.
                    if (activeMessages.isEmpty()) {
                        // A new idle timer cancels and replaces any earlier one, and every command
                        // that leaves the map empty starts one, so the socket closes
                        // pingIntervalMillis after the last such command.
                        idleJob?.cancel()
                        // For example, with pingIntervalMillis 5000, a StopOperation that empties
                        // the map closes the socket 5 s later unless a StartOperation cancels the
                        // timer first.
                        idleJob = scope.launch {
                            delay(pingIntervalMillis)
                            closeProtocol()
                        }
                    } else {
                        idleJob?.cancel()
                        idleJob = null
                    }
                }
            }
        }
    }

    /**
     * Builds a cold flow; each collection starts the operation anew with the same request id.
     */
    override fun <D : Operation.Data> execute(request: ApolloRequest<D>): Flow<ApolloResponse<D>> {
        val state = OperationState()
        // Events pass if they have no id or match this request. OperationComplete ends the flow
        // without being emitted, and NetworkError is emitted and then ends it. Each event is
        // merged into state, and nothing is emitted while state is empty. onCompletion sends
        // StopOperation on any ending, including cancellation and normal completion.
        return eventSource
            .onSubscription { eventChannel.send(StartOperation(request)) }
            .filter { it.id == null || it.id == request.requestUuid.toString() }
            .transformWhile { event ->
                if (event is OperationComplete) return@transformWhile false
                emit(event)
                event !is NetworkError
            }
            .map { event -> state.merge(request, event) }
            .filterNot { state.isEmpty }
            .onCompletion { eventChannel.send(StopOperation(request)) } as Flow<ApolloResponse<D>>
    }

    override fun dispose() {
        // Once supervise returns, later commands stay queued and unread.
        eventChannel.trySend(Dispose)
    }
}
