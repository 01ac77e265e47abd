/*
 * Bundles many unrelated callback roles into one class. The integer kind, set by each constructor,
 * picks the role an instance plays. The untyped slots first and second hold that role's
 * collaborators, and each method casts them back to the types it expects. Callers must pair a
 * constructor with the matching method, because a mismatched kind or slot type fails with
 * ClassCastException at call time. The roles include loader data callbacks, Task continuations for
 * crash reports and settings, serializer caches keyed by class, stack trace trimming, permission
 * request building and metadata indexing. No method shown here reassigns first or second after
 * construction.
 */
package app.bridge

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.webkit.internal.SettingsCall

import com.bumptech.glide.load.data.DataFetcher
import com.facebook.FacebookException
import com.facebook.login.LoginClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.zenretro.api.data.Identity
import com.zenretro.api.data.Pricing
import com.zenretro.chat.ChatTimeline
import com.zenretro.newnumber.NumberDetailsActivity
import com.yubico.ixdador.android.transport.nfc.NfcNotAvailable
import com.yubico.ixdador.android.ui.YubiKeyPromptActivity

import app.broadcast.DialogAction

import okio.Buffer
import okio.ByteString
import okio.Options
import channels.EventChannel
import common.DescriptorLookup
import components.ValueFactory
import components.ValueProvider
import core.RequestContext
import core.RequestSink
import core.RequestSource
import core.TimedRequest
import core.TimedResult
import crash.Closeables
import crash.CrashController
import decoding.DescriptorDecoder
import app.keys.KeyHandler
import app.service.ServiceConnectionManager
import descriptors.DescriptorIndex
import app.keys.KeyExtractor
import engine.SourceLoader
import fetch.SettingsFetch
import io.reactivex.functions.BiConsumer as PairConsumer
import io.reactivex.functions.Function as Mapper
import io.reactivex.Scheduler
import json.JsonOutput
import keyspec.KeyPolicy
import keyspec.KeyType
import keyspec.KeyUsage
import keyspec.PublicKeys
import login.WebLoginHandler
import login.WebViewLoginHandler
import model.LoadData
import nfc.NfcKeyManager
import payments.PaymentListener
import permissions.SpecialPermissions
import persist.FileCleaner
import persist.ReportFiles
import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata
import app.permission.PermissionBuilder
import serial.ValueSerializer
import serialcache.ClassValueRefs
import serialcache.ParametrizedEntry
import serialcache.ParametrizedEntryFactory
import serialcache.SerializerEntry
import serialcache.SoftHolder
import serialcache.TypeKey
import settings.SettingsLoader
import stacktrace.DepthTrimmer
import streams.ChunkReader
import streams.ChunkSource
import app.rx.TimedValue
import trimming.StackTraceTrimmer
import usb.UsbKeyManager

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.lang.ref.SoftReference
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass
import kotlin.reflect.KType

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements every interface at once, so a single instance can be handed to any of those APIs.
 * Methods that switch on kind send unlisted values to their else branch; for example, then() runs
 * the settings path for any kind other than 2 or 16.
 */
class ActionCallback : SuccessContinuation<Any?, Any?>, ChunkReader, PaymentListener, KeyHandler,
    DialogCompleteListener, ValueFactory, DataFetcher.DataCallback<Any?>, StackTraceTrimmer,
    OnCompleteListener<Any?>, Mapper<Any?, Any?>, PairConsumer<Any?, Any?> {
    // Selects which of the combined callback roles this instance plays.
    @JvmField
    val kind: Int
    /**
     * Primary collaborator slot whose runtime type depends on the role, for example the IntArray
     * offset holder read by readFully or the ClassValueRefs cache used for kind 5.
     */
    @JvmField
    var first: Any? = null
    /**
     * Secondary slot, usually the handler, destination or context that the role acts on; for kind
     * 21 it holds the trimmer array.
     */
    @JvmField
    var second: Any? = null

    /**
     * Leaves both slots null, so such an instance can only be used with methods that read neither
     * slot.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    private fun clearState() {
    }

    private fun releaseResources() {
    }

    private fun flushPending() {
    }

    private fun applyPricing(pricing: Pricing) {
    }

    /**
     * General form that stores the collaborators directly in their matching slots.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Stores the arguments crosswise: the first argument goes into second and the third into
     * first. This matches fromStrings, which passes the string copies first and the Options table
     * last.
     */
    constructor(kind: Int, first: Any?, second: Boolean, third: Any?) {
        this.kind = kind
        this.second = first
        this.first = third
    }

    /**
     * Trimmer role, kind 21. The given trimmers are tried first, and the DepthTrimmer(10) in first
     * is the fallback when the trace is still too long; see trimStackTrace.
     */
    constructor(args: Array<StackTraceTrimmer>) {
        kind = 21
        second = args
        first = DepthTrimmer(10)
    }

    /**
     * Public-key role, kind 1. It keeps the key type and a private copy of the encoded bytes, so
     * later changes to the caller's array cannot alter the key that getPublicKey builds. The usage
     * and policy arguments are not stored.
     */
    constructor(request: KeyType, enc: KeyUsage, key: KeyPolicy, encoded: ByteArray) {
        kind = 1
        second = request
        first = encoded.copyOf(encoded.size)
    }

    /**
     * Pairs with getOrCreate. Kind 5 stores a ClassValueRefs, which getOrCreate's kind 5 branch
     * reads. Kind 7 stores a ConcurrentHashMap, which its map branch reads.
     */
    constructor(handler: Function1<Any?, Any?>, kind: Int) {
        this.kind = kind
        if (kind != 7) {
            second = handler
            first = ClassValueRefs()
        } else {
            second = handler
            first = ConcurrentHashMap<Any, Any>()
        }
    }

    /**
     * Kind 14 role. It wraps the dialog action and decoder in a DescriptorLookup with a fresh
     * DescriptorIndex and keeps it beside the event channel.
     */
    constructor(action: EventChannel, context: DialogAction, data: DescriptorDecoder) {
        this.kind = 14
        val provider = DescriptorLookup(context, data, DescriptorIndex())
        this.second = action
        this.first = provider
    }

    /**
     * Kind 13 indexer. handle() fills the map in second, using keys produced by the extractor in
     * first.
     */
    constructor(descriptor: KeyExtractor) {
        kind = 13
        second = ConcurrentHashMap<Any?, Any?>()
        first = descriptor
    }

    /**
     * Kind 29 role. It stores a USB manager in second and an NFC manager in first, or null when
     * NFC is unavailable. Both managers are built from the application context.
     */
    constructor(provider: YubiKeyPromptActivity) {
        kind = 29
        val usbManager = UsbKeyManager(provider.applicationContext)
        val applicationContext: Context = provider.applicationContext
        // NFC is optional; without it only USB keys are offered.
        val nfcManager: NfcKeyManager? = try {
            NfcKeyManager(applicationContext)
        } catch (ex: NfcNotAvailable) {
            null
        }
        this.second = usbManager
        this.first = nfcManager
    }

    /**
     * Two-argument counterpart that pairs with resolveAll. Kind 8 keeps a ConcurrentHashMap for
     * its map branch; other kinds keep ClassValueRefs, which resolveAll reads only for kind 6.
     */
    constructor(callback: Function2<Any?, Any?, Any?>, kind: Int) {
        this.kind = kind
        if (kind != 8) {
            second = callback
            first = ClassValueRefs()
        } else {
            second = callback
            first = ConcurrentHashMap<Any, Any>()
        }
    }

    /**
     * Builds a fresh RequestContext on every call, taking the source from the provider in second
     * and the sink from the provider in first.
     */
    override fun get(): Any? {
        val a = first as ValueProvider
        val f3 = second as ValueProvider
        return RequestContext(f3.provide() as RequestSource, a.provide() as RequestSink)
    }

    /**
     * Adds one entry to the map v1, derived from v2. The mapper in first yields the key and the
     * mapper in second yields the value. An existing key is overwritten, so the later duplicate
     * wins.
     */
    override fun accept(v1: Any?, v2: Any?) {
        (v1 as MutableMap<Any?, Any?>)[(first as Mapper<Any?, Any?>).apply(v2)] = (second as Mapper<Any?, Any?>).apply(v2)
    }

    /**
     * Stamps the value with the scheduler's current time in the unit held in second. For example,
     * with TimeUnit.MILLISECONDS the TimedValue carries the millisecond clock reading and that
     * unit.
     */
    override fun apply(value: Any?): Any? {
        val point = second as TimeUnit
        return TimedValue(value, (first as Scheduler).now(point), point)
    }

    /**
     * Forwards the failure only while this callback's load is still the loader's active one. The
     * identity check ignores a callback from a load that has since been replaced.
     */
    override fun onLoadFailed(exception: Exception) {
        val report = first as SourceLoader
        val load = second as LoadData
        val active = report.activeLoad
        if (active != null && active === load) {
            val fetcher = load.fetcher
            report.callback.onFetchFailed(report.originalKey, exception, fetcher, fetcher.dataSource)
        }
    }

    /**
     * Hands the dialog outcome, a result bundle or an error, to the login handler together with
     * the request held in first.
     */
    override fun onCompleted(bundle: Bundle?, e: FacebookException?) {
        val handler: WebLoginHandler = second as WebViewLoginHandler
        handler.onWebDialogComplete(first as LoginClient.Request, bundle, e)
    }

    /**
     * Reads `read` bytes into the buffer in second at the offset held in the one-element array,
     * then advances that offset so successive calls append. For example, offset 0 with read 16
     * leaves offset 16. The source is closed even when reading throws, and in that case the offset
     * stays unchanged.
     */
    @Throws(IOException::class)
    override fun readFully(input: ChunkSource, read: Int) {
        val offsetHolder = first as IntArray
        try {
            input.read(second as ByteArray, offsetHolder[0], read)
            offsetHolder[0] += read
        } finally {
            input.close()
        }
    }

    /**
     * Acts only for the active load. Non-null data that the cache strategy accepts is parked in
     * pendingData and the job is rescheduled to pick it up. Any other data goes straight to
     * onFetchReady.
     */
    override fun onDataReady(data: Any?) {
        val report = first as SourceLoader
        val load = second as LoadData
        val active = report.activeLoad
        if (active != null && active === load) {
            val strategy = report.helper.cacheStrategy
            if (data != null && strategy.isDataCacheable(load.fetcher.dataSource)) {
                report.pendingData = data
                report.callback.reschedule(2)
            } else {
                val dest = report.callback
                val fetcher = load.fetcher
                dest.onFetchReady(load.sourceKey, data, fetcher, fetcher.dataSource, report.originalKey)
            }
        }
    }

    /**
     * Continuation whose work depends on kind. Kind 2 applies the data collection decision, kind
     * 16 wraps a timestamped result, and every other kind fetches, caches and publishes settings.
     */
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(result: Any?): Task<Any?> {
        when (kind) {
            2 -> {
                val value = result as Boolean
                val controller = first as CrashController
                val task: Task<Any?>
                // A false result deletes every marker file and every cached report in the three
                // report directories, then completes the report action signal.
                if (!value) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
                    }
                    val store = controller.fileStore
                    // Only files in the root directory that the controller's marker filter accepts
                    // are deleted here.
                    for (element in ReportFiles.asList(store.rootDir.listFiles(CrashController.markerFilter))) {
                        (element as File).delete()
                    }
                    val files = controller.reportingCoordinator.reportStore.fileStore
                    FileCleaner.deleteAll(ReportFiles.asList(files.reportsDir.listFiles()))
                    FileCleaner.deleteAll(ReportFiles.asList(files.priorityReportsDir.listFiles()))
                    FileCleaner.deleteAll(ReportFiles.asList(files.nativeReportsDir.listFiles()))
                    // trySetResult does not throw if the signal has already completed, so reaching
                    // this point again is harmless.
                    controller.reportActionSignal.trySetResult(null)
                    task = Tasks.forResult<Any?>(null)
                } else {
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val dataCollection = controller.dataCollection
                    if (!value) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    }
                    (dataCollection.approvalSignal as TaskCompletionSource<Any?>).trySetResult(null)
                    task = (second as Task<Any?>).onSuccessTask(controller.backgroundWorker.executor, DialogAction(this, 12))
                }
                return task
            }
            16 -> {
                val context = second as RequestContext
                val request = first as TimedRequest
                val expiry = result as Long
                // The expiry comes from the continuation input, while the timestamp and attempt
                // come from the stored request.
                val timestamp = request.timestamp()
                val attempt = request.attempt()
                return Tasks.forResult<Any?>(TimedResult(context.source, timestamp, expiry, attempt))
            }
            else -> {
                val loader = first as SettingsLoader
                // Blocks the current thread until the fetch submitted to the worker executor
                // finishes. get() rethrows a failure as ExecutionException, which then() declares.
                val json = (second as SettingsFetch).worker.executor.submit(SettingsCall(this, 4)).get() as JSONObject?
                var writer: FileWriter? = null
                // With no JSON, the cache file, preferences and current settings stay untouched,
                // yet the returned task still succeeds with null.
                if (json != null) {
                    val settings = loader.parser.parse(json)
                    val cache = loader.cacheFile
                    val expiryTime = settings.expiresAt
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
                    }
                    try {
                        // The parsed expiry is written into the JSON itself, so the cached file
                        // records when it lapses. A write failure is only logged, and the
                        // in-memory settings below are still applied.
                        json.put("expires_at", expiryTime)
                        writer = FileWriter(cache.file as File)
                        writer.write(json.toString())
                        writer.flush()
                    } catch (el: Exception) {
                        Log.e("FirebaseCrashlytics", "Failed to cache settings", el)
                    } finally {
                        Closeables.closeQuietly(writer, "Failed to close settings writer.")
                    }
                    json.toString()
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val instanceId = loader.instanceInfo.instanceId
                    // Records in private preferences the instance identifier these settings belong
                    // to. apply() commits the edit asynchronously.
                    val pref: SharedPreferences.Editor =
                        loader.context.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
                    pref.putString("existing_instance_identifier", instanceId)
                    pref.apply()
                    // The new settings become current before the pending task completes, so
                    // anything woken by that task reads the updated value.
                    loader.currentSettings.set(settings)
                    (loader.pendingSettings.get() as TaskCompletionSource<Any?>).trySetResult(settings)
                }
                return Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * Returns traces of up to 1024 frames unchanged. Longer traces go through the configured
     * trimmers and, if still over 1024 frames, through the depth trimmer in first.
     */
    override fun trimStackTrace(stack: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stack.size <= 1024) {
            return stack
        }
        val trimmers = second as Array<StackTraceTrimmer>
        var outTrace = stack
        // The range 0 until 1 makes a single pass, so only trimmers[0] is applied. For example, a
        // 3000-frame trace that it trims to 1500 frames is then handed to the depth trimmer.
        for (i in 0 until 1) {
            val filter = trimmers[i]
            if (outTrace.size <= 1024) {
                break
            }
            // Each trimmer starts again from the untrimmed trace.
            outTrace = filter.trimStackTrace(stack)
        }
        return if (outTrace.size > 1024) {
            (first as DepthTrimmer).trimStackTrace(outTrace)
        } else {
            outTrace
        }
    }

    /**
     * Creates an empty file in the root directory, named by the string in second. An existing file
     * is left as it is, and an IOException is logged rather than thrown.
     */
    fun createMarker() {
        val tmp = second as String
        try {
            val markerFiles = first as ReportFiles
            File(markerFiles.rootDir, tmp).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $tmp", e)
        }
    }

    /**
     * Returns the serializer for a class and computes it at most once per cache entry. Kind 5 uses
     * a soft-referenced holder per class with double-checked locking, so the entry can be
     * recomputed after the garbage collector clears it. Other kinds use a ConcurrentHashMap.
     */
    fun getOrCreate(block: KClass<*>): ValueSerializer? {
        val entry = when (kind) {
            5 -> {
                val holder = (first as ClassValueRefs).get(block.java) as SoftHolder
                var cached: Any? = holder.reference.get()
                if (cached == null) {
                    synchronized(holder) {
                        // Re-reads the reference under the holder's lock so that only one thread
                        // computes the entry for this class.
                        cached = holder.reference.get()
                        if (cached == null) {
                            cached = SerializerEntry((second as Function1<Any?, Any?>).invoke(block) as ValueSerializer?)
                            holder.reference = SoftReference(cached)
                        }
                    }
                }
                cached
            }
            else -> {
                val entries = first as ConcurrentHashMap<Any, Any>
                val key = block.java
                var created: Any? = entries[key]
                if (created == null) {
                    // A null serializer is still wrapped in an entry, so a class without a
                    // serializer is cached too rather than recomputed.
                    created = SerializerEntry((second as Function1<Any?, Any?>).invoke(block) as ValueSerializer?)
                    // Two threads may both compute an entry. putIfAbsent keeps the first one
                    // stored and the other thread adopts it, so all callers share one entry per
                    // class.
                    val existing = entries.putIfAbsent(key, created)
                    if (existing != null) {
                        created = existing
                    }
                }
                created
            }
        }
        return (entry as SerializerEntry).serializer
    }

    /**
     * Works like getOrCreate but for parameterized types. A per-class ParametrizedEntry maps the
     * list of type arguments to a cached Result, so failures from the factory are cached as well.
     * Kind 6 reaches that entry through a soft-referenced holder; other kinds use a map.
     */
    fun resolveAll(block: KClass<*>, resolver: ArrayList<KType>): Result<ValueSerializer?> {
        val provider = when (kind) {
            6 -> {
                val holder = (first as ClassValueRefs).get(block.java) as SoftHolder
                var res: Any? = holder.reference.get()
                if (res == null) {
                    val factory: () -> Any? = ParametrizedEntryFactory()
                    synchronized(holder) {
                        res = holder.reference.get()
                        if (res == null) {
                            res = factory()
                            holder.reference = SoftReference(res)
                        }
                    }
                }
                val entry = res as ParametrizedEntry
                // Wrapping each type argument in TypeKey lets the list serve as a map key. For
                // example, List<String> and List<Int> on the same class get separate entries.
                val keys = resolver.map { TypeKey(it) }
                val cache = entry.serializers
                var cached: Any? = cache[keys]
                if (cached == null) {
                    // runCatching turns an exception from the factory into a failed Result, which
                    // is then cached like a success.
                    val computed = runCatching {
                        (second as Function2<Any?, Any?, Any?>).invoke(block, resolver) as ValueSerializer?
                    }
                    // If another thread stored a Result first, that Result is returned and this
                    // computation is discarded.
                    cached = cache.putIfAbsent(keys, computed) ?: computed
                }
                cached as Result<ValueSerializer?>
            }
            else -> {
                val items = first as ConcurrentHashMap<Any, Any>
                val res = block.java
                var a: Any? = items[res]
                if (a == null) {
                    a = ParametrizedEntry()
                    // Concurrent creators of the per-class entry settle on whichever entry was
                    // stored first.
                    val existing = items.putIfAbsent(res, a)
                    if (existing != null) {
                        a = existing
                    }
                }
                val snapshot = a as ParametrizedEntry
                val res2 = resolver.map { TypeKey(it) }
                val cache = snapshot.serializers
                var node: Any? = cache[res2]
                if (node == null) {
                    val computed = runCatching {
                        (second as Function2<Any?, Any?, Any?>).invoke(block, resolver) as ValueSerializer?
                    }
                    node = cache.putIfAbsent(res2, computed) ?: computed
                }
                node as Result<ValueSerializer?>
            }
        }
        return provider
    }

    /**
     * Rebuilds the key from the stored type and encoded bytes on every call. The checked algorithm
     * and key spec exceptions are rethrown wrapped in RuntimeException.
     */
    fun getPublicKey(): PublicKey {
        try {
            val enc = PublicKeys.decode(second as KeyType, first as ByteArray).toPublicKey()
            return enc
        } catch (e1: NoSuchAlgorithmException) {
            throw RuntimeException(e1)
        } catch (e2: InvalidKeySpecException) {
            throw RuntimeException(e2)
        }
    }

    /**
     * No kind does anything here.
     */
    override fun onReady() {
        when (kind) {
            10 -> {
            }
        }
    }

    /**
     * Only kind 10 starts a purchase with the given pricing; other kinds ignore the call.
     */
    override fun onPricing(pricing: Pricing) {
        when (kind) {
            10 -> {
                (second as ChatTimeline).stripeGateway.startPurchase(pricing)
            }
        }
    }

    /**
     * Kind 10 does nothing. Any other kind updates the screen's subscription switch from the
     * identity in first, which may be null.
     */
    override fun refresh() {
        when (kind) {
            10 -> {
            }
            else -> {
                val entry = second as NumberDetailsActivity
                val identity = first as Identity?
                NumberDetailsActivity.Companion
                entry.updateSubscriptionSwitch(identity)
            }
        }
    }

    /**
     * When the task finishes, whether it succeeded or failed, its completion source is removed
     * from the manager's pending set under the manager's lock.
     */
    override fun onComplete(task: Task<Any?>) {
        val data = second as ServiceConnectionManager
        val signal = first as TaskCompletionSource<*>
        synchronized(data.lock) { data.pendingCompletions.remove(signal) }
    }

    /**
     * Both branches store a flag keyed by the identity's number written twice. For example, number
     * 555 gives the key 555555, and a null identity or number gives nullnull.
     */
    override fun onSelected() {
        when (kind) {
            10 -> {
                val chatModel = first as Identity?
                val chatTimeline = second as ChatTimeline
                val gateway = chatTimeline.stripeGateway
                val viewModel = chatTimeline.viewModelChatTimeline
                val current = viewModel.identity
                // Kind 10 subscribes with the view model's current identity, or with an empty
                // number when there is none, while the flag uses the identity held in first.
                gateway.startSubscription(current?.number ?: "")
                val prefs = chatTimeline.preferences
                prefs.edit().putBoolean(chatModel?.number + chatModel?.number, true).apply()
            }
            else -> {
                val view = second as NumberDetailsActivity
                val prefs = view.sharedPreferences
                val identity = first as Identity?
                val pref = prefs.edit()
                pref.putBoolean(identity?.number + identity?.number, true)
                pref.apply()
                // Unlike kind 10, this branch starts the subscription only when a number is
                // present, and it always unchecks the switch afterwards.
                if (identity != null) {
                    val label = identity.number
                    if (label != null) {
                        view.stripeGateway.startSubscription(label)
                    }
                }
                val binding = view.binding
                binding.switchSubscribe.isChecked = false
            }
        }
    }

    /**
     * Splits the requested names into regular and special sets, moves background location and
     * notifications to the regular set under the SDK conditions below, and returns a builder with
     * empty result sets.
     */
    fun buildPermissionRequest(kinds: List<String>): PermissionBuilder {
        val fragment = first as Fragment?
        val regularPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val apiVersion = Build.VERSION.SDK_INT
        val hostActivity = second as FragmentActivity?
        val appTargetSdk = if (hostActivity != null) {
            hostActivity.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        for (perm in kinds) {
            if (SpecialPermissions.names.contains(perm)) {
                specialPermissions.add(perm)
            } else {
                regularPermissions.add(perm)
            }
        }
        val backgroundLocation = "android.permission.ACCESS_BACKGROUND_LOCATION"
        // Background location counts as regular on API 29, and on API 30 only when the app targets
        // an SDK below 30. For example, API 30 with target 30 keeps it special.
        if (specialPermissions.contains(backgroundLocation) && (apiVersion == 29 || apiVersion == 30 && appTargetSdk < 30)) {
            specialPermissions.remove(backgroundLocation)
            regularPermissions.add(backgroundLocation)
        }
        val notification = "android.permission.POST_NOTIFICATIONS"
        // Notifications count as regular only when both the device API and the target SDK are 33
        // or higher.
        if (specialPermissions.contains(notification) && apiVersion >= 33 && appTargetSdk >= 33) {
            specialPermissions.remove(notification)
            regularPermissions.add(notification)
        }
        val request = PermissionBuilder()
        request.orientation = -1
        request.grantedPermissions = LinkedHashSet()
        request.deniedPermissions = LinkedHashSet()
        request.permanentDeniedPermissions = LinkedHashSet()
        request.pendingPermissions = LinkedHashSet()
        LinkedHashSet<String>()
        request.forwardedPermissions = LinkedHashSet()
        request.skippedPermissions = LinkedHashSet()
        // An explicit activity takes precedence; otherwise the fragment's host activity is used,
        // which requires the fragment to be attached.
        if (hostActivity != null) {
            request.activity = hostActivity
        }
        if (hostActivity == null && fragment != null) {
            request.activity = fragment.requireActivity()
        }
        request.fragment = fragment
        request.normalPermissions = regularPermissions
        request.specialPermissions = specialPermissions
        return request
    }

    /**
     * Varargs form that keeps the given order; duplicate names collapse in the sets.
     */
    fun requestFor(vararg permissions: String): PermissionBuilder {
        return buildPermissionRequest(listOf(*permissions))
    }

    /**
     * Indexes the metadata under the extractor's key, and a later descriptor with the same key
     * replaces the earlier one. A null key makes the ConcurrentHashMap throw.
     */
    override fun handle(descriptor: PhoneMetadata) {
        val keyExtractor = first as KeyExtractor
        val map = second as ConcurrentHashMap<Any?, Any?>
        map[keyExtractor.extract(descriptor)] = descriptor
    }

    companion object {
        @JvmStatic
        fun fromStrings(vararg values: String): ActionCallback {
            try {
                val blocks = arrayOfNulls<ByteString>(values.size)
                val source = Buffer()
                for (i in values.indices) {
                    JsonOutput.writeQuoted(source, values[i])
                    // Drop the leading quote before taking the encoded bytes.
                    source.readByte()
                    blocks[i] = source.readByteString(source.size)
                }
                // Builds a kind 4 instance; through the crosswise constructor the copied strings
                // land in second and the Options land in first.
                return ActionCallback(4, values.clone(), false, Options.of(*blocks.requireNoNulls()))
            } catch (e: IOException) {
                // An IOException from the buffer work is rethrown as an AssertionError.
                throw AssertionError(e)
            }
        }
    }
}
