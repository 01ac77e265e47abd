/*
 * Turns values moving through a coroutine flow into what a downstream collector receives, with six
 * behaviours chosen by which constructor builds the object. Each constructor stores a fixed kind
 * and fills up to three untyped slots (primary, target, secondary), and emit casts them back
 * according to kind, so a slot means something different in each branch. The two subscription
 * branches turn raw JSON or socket events into ApolloResponse objects, and the socket branch
 * merges incremental deferred parts into a DeferredMerger that persists across calls. The other
 * branches keep their state in Ref holders shared with the caller, so they rely on emit being
 * called one value at a time for a single collection.
 */
package app.flow

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DeferredFragmentIdentifier
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.exception.SubscriptionOperationException
import com.apollographql.apollo3.api.json.readAny
import flowinternal.FlowInternals
import flowops.DistinctFlow
import flowops.FlowLimits
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.apollographql.apollo3.api.json.MapJsonReader
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import merge.DeferredMerger
import okio.BufferedSource
import parsing.ResponseParsing
import threading.ThreadContexts
import ws.CompleteEvent
import ws.ErrorEvent
import ws.GeneralErrorEvent
import ws.NetworkErrorEvent
import ws.ReconnectedEvent
import ws.ResponseEvent
import ws.SocketEvent

/**
 * Collector whose behaviour is selected by [kind]:
 * 0 parses subscription payloads, 1 turns socket events into responses,
 * 2 drops repeated values, 3 drops values while a predicate holds,
 * 4 stops the flow after a counted value, 5 emits in another context.
 */
class ResponseFlowEmitter : FlowCollector<Any?> {
    /**
     * Chooses the branch emit takes; it is set once by the constructor, and any value outside 0 to
     * 4 falls through to the context-switching branch.
     */
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind: the shared flag, the counter, the DistinctFlow, the request, the
     * operation, or, for kind 5, the element count of the context.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val target: Any?

    @JvmField
    val secondary: Any?

    constructor(matched: Ref.BooleanRef, target: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        // The flag is a shared holder, so the decision to stop dropping values survives from one
        // emit call to the next; once it is true the predicate is never called again.
        kind = 3
        primary = matched
        this.target = target
        secondary = predicate
    }

    /**
     * The counter is shared with the caller, which sets its start value; emit increments it before
     * comparing, and the marker is passed on to FlowLimits.emitAbort.
     */
    constructor(count: Ref.IntRef, target: FlowCollector<Any?>, marker: Any?) {
        kind = 4
        primary = count
        this.target = target
        secondary = marker
    }

    /**
     * previous holds the last value emitted; while it still holds FlowInternals.EMPTY_MARKER
     * nothing has been emitted yet, so the first value always passes.
     */
    constructor(distinct: DistinctFlow, previous: Ref.ObjectRef<Any?>, target: FlowCollector<Any?>) {
        kind = 2
        primary = distinct
        secondary = previous
        this.target = target
    }

    /**
     * The merger is shared state that collects the deferred parts of one response over several
     * emit calls.
     */
    constructor(target: FlowCollector<Any?>, request: ApolloRequest<*>, merger: DeferredMerger) {
        kind = 1
        this.target = target
        primary = request
        secondary = merger
    }

    /**
     * Values for this kind must be okio BufferedSource objects, each holding one JSON message.
     */
    constructor(target: FlowCollector<Any?>, operation: Operation<*>, adapters: CustomScalarAdapters, ref: Ref.ObjectRef<Any?>) {
        kind = 0
        this.target = target
        primary = operation
        secondary = adapters
    }

    /**
     * The element count of the context is computed once here and reused for every value, and the
     * downstream collector is wrapped in a suspending lambda for FlowInternals.emitUndispatched.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        kind = 5
        target = context
        primary = ThreadContexts.countElements(context)
        val emitDownstream: suspend (Any?) -> Unit = { downstream.emit(it) }
        secondary = emitDownstream
    }

    /**
     * Each branch casts the slots back to the types its constructor stored, so a value of the
     * wrong type fails with ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val adapters = secondary as CustomScalarAdapters
                val operation = primary as Operation<*>
                val collector = target as FlowCollector<Any?>
                // The source is peeked for classification, so that read leaves the source
                // unconsumed for the full parse below.
                val source = value as BufferedSource
                // 1: empty object, 2: a payload to parse, 3: anything else is an error
                val payloadState = BufferedSourceJsonReader(source.peek()).use { reader ->
                    reader.beginObject()
                    // An object with no members, such as {}, gives state 1 and produces no
                    // emission.
                    if (!reader.hasNext()) {
                        1
                    } else {
                        // Only the first member name is checked: {"payload":{...}} gives 2, while
                        // {"payload":null} or {"errors":[...]} gives 3.
                        val isPayload = reader.nextName() == "payload"
                        // token 10 is a JSON null
                        if (isPayload && reader.peek() != 10) 2 else 3
                    }
                }
                var response: ApolloResponse<*>? = null
                // In state 3 the whole message is read as a generic value and becomes the
                // exception payload, which ends collection.
                when (payloadState) {
                    1 -> {}
                    2 -> {
                        // This reader consumes the real source, and nextName skips the payload key
                        // so that parsing starts at its value.
                        val reader = BufferedSourceJsonReader(source)
                        reader.beginObject()
                        reader.nextName()
                        response = ResponseParsing.parseResponse(operation, reader, adapters, false)
                    }
                    else -> throw SubscriptionOperationException(BufferedSourceJsonReader(source).readAny())
                }
                if (response != null) {
                    collector.emit(response)
                }
            }
            1 -> {
                val merger = secondary as DeferredMerger
                val request = primary as ApolloRequest<*>
                val collector = target as FlowCollector<Any?>
                // Only response and error events are expected here; complete, reconnected and
                // general error events are treated as unexpected through error().
                val payload = when (val event = value as SocketEvent) {
                    is ResponseEvent -> event.payload
                    is ErrorEvent -> throw SubscriptionOperationException(event.payload)
                    is NetworkErrorEvent -> throw ApolloNetworkException(
                        "Network error while executing OnMobileCall",
                        event.cause
                    )
                    is GeneralErrorEvent, is CompleteEvent, is ReconnectedEvent -> error("Unexpected event $event")
                }
                // The request context must hold CustomScalarAdapters, or this throws a null pointer
                // exception.
                val adapters = request.executionContext[CustomScalarAdapters.Key]!! as CustomScalarAdapters
                // Payloads carrying hasNext are parts of an incremental response and go through
                // the merger; any other payload is parsed as it is with the request's adapters.
                val (json, responseAdapters) = if (payload.keys.contains("hasNext")) {
                    val mutableMerged = merger.mutableMerged
                    val merged = merger.merged
                    // The first part is copied whole into the merger as the base document, and
                    // later parts only add to it.
                    if (merged.isEmpty()) {
                        mutableMerged.putAll(payload)
                    } else {
                        val incremental = payload["incremental"] as? List<*>
                        // A later part without an incremental list carries no data and only marks
                        // the payload as empty.
                        if (incremental == null) {
                            merger.isEmptyPayload = true
                        } else {
                            merger.isEmptyPayload = false
                            val mergedErrors = ArrayList<Any?>()
                            val mergedExtensions = ArrayList<Map<*, *>>()
                            for (entry in incremental) {
                                val item = entry as Map<String, Any?>
                                val data = item["data"] as Map<String, Any?>?
                                val path = item["path"] as List<Any>
                                // Each path element indexes into the merged data: path ["hero",
                                // "friends", 0] goes from data to hero, then to its friends list,
                                // then to element 0, and the deferred fields are deep merged into
                                // that object.
                                var node: Any? = merged["data"] as Map<String, Any?>
                                if (data != null) {
                                    // walk the path down to the object the deferred data belongs to
                                    for (key in path) {
                                        node = if (node is List<*>) {
                                            node[key as Int]
                                        } else {
                                            (node as Map<Any?, Any?>)[key]
                                        }
                                    }
                                    DeferredMerger.deepMerge(node as MutableMap<String, Any?>, data)
                                    // Recording the path and label tells the adapters which
                                    // deferred fragments are now present.
                                    merger.mergedFragmentIds.add(DeferredFragmentIdentifier(path, item["label"] as String?))
                                }
                                val errors = item["errors"] as? List<*>
                                if (errors != null) {
                                    mergedErrors.addAll(errors)
                                }
                                val extensions = item["extensions"] as? Map<*, *>
                                if (extensions != null) {
                                    mergedExtensions.add(extensions)
                                }
                            }
                            // Errors and extensions are replaced by those of the current part
                            // rather than accumulated, and a part without any removes the earlier
                            // ones.
                            if (mergedErrors.isNotEmpty()) {
                                mutableMerged["errors"] = mergedErrors
                            } else {
                                mutableMerged.remove("errors")
                            }
                            if (mergedExtensions.isNotEmpty()) {
                                mutableMerged["extensions"] = mapOf("incremental" to mergedExtensions)
                            } else {
                                mutableMerged.remove("extensions")
                            }
                        }
                        // A missing hasNext counts as false, so such a part ends the response.
                        merger.hasNext = payload["hasNext"] as Boolean? ?: false
                    }
                    val fragmentIds = merger.fragmentIds
                    // A new adapters object is built whose context carries the merger's fragment
                    // ids, so the request's own adapters are not changed here.
                    val builder = CustomScalarAdapters.Builder()
                    builder.adapters.putAll(adapters.adapters)
                    val contextBuilder = adapters.adapterContext.newBuilder()
                    contextBuilder.deferredFragmentIds = fragmentIds
                    builder.adapterContext = contextBuilder.build()
                    Pair(merged, builder.build())
                } else {
                    Pair(payload, adapters)
                }
                // Both paths parse from an in-memory map, and the request uuid is copied so that
                // the response can be matched to its request.
                val reader = MapJsonReader(json, emptyList())
                val builder = ResponseParsing.parseResponse(request.operation, reader, responseAdapters, true).newBuilder()
                builder.requestUuid = request.requestUuid
                val response = builder.build()
                // the last part has arrived: reset the merger for the next response
                if (!merger.hasNext) {
                    merger.mutableMerged.clear()
                    merger.mergedFragmentIds.clear()
                    merger.hasNext = true
                    merger.isEmptyPayload = false
                }
                // Emission comes after the reset, but the response was already built from the
                // complete merged data.
                collector.emit(response)
            }
            2 -> {
                val previousRef = secondary as Ref.ObjectRef<Any?>
                val distinct = primary as DistinctFlow
                val previous = previousRef.element
                // Only the immediately previous value is compared, using isEquivalent: with plain
                // equality, 1, 1, 2, 1 emits 1, 2, 1.
                if (previous === FlowInternals.EMPTY_MARKER || !distinct.isEquivalent(previous, value)) {
                    previousRef.element = value
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            3 -> {
                // Once the flag is set, every value passes straight through.
                if ((primary as Ref.BooleanRef).element) {
                    (target as FlowCollector<Any?>).emit(value)
                    return
                }
                val predicate = secondary as suspend (Any?) -> Boolean
                // The first value for which the predicate returns false is emitted and sets the
                // flag; all values before it are dropped.
                if (!predicate(value)) {
                    (primary as Ref.BooleanRef).element = true
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            4 -> {
                val collector = target as FlowCollector<Any?>
                val count = primary as Ref.IntRef
                // limit reached: emit this value and stop collecting
                if (++count.element >= 1) {
                    FlowLimits.emitAbort(collector, value, secondary)
                    return
                }
                collector.emit(value)
            }
            else -> {
                val context = target as CoroutineContext
                val emitDownstream = secondary as suspend (Any?) -> Unit
                // For each value, the target context, the stored element count and the downstream
                // lambda go together to FlowInternals.emitUndispatched.
                FlowInternals.emitUndispatched(context, value, primary, emitDownstream)
            }
        }
    }
}
