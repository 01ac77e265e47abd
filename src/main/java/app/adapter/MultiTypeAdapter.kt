/*
 * Adapts one stored delegate object to many unrelated callback, stream, JSON, parcel and reactive
 * interfaces, with each constructor choosing the delegate and an integer kind. Each override casts
 * the delegate to the one type that method needs, so an instance only works for the interface
 * matching how it was built. The companion keeps one shared instance that is built lazily from the
 * application context. Apart from that singleton, the only state is the immutable delegate and
 * kind pair.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair

import androidx.collection.ArrayMap

import app.analytics.EventListenerAdapter
import app.api.FailureSink
import app.api.Flushable
import app.api.Sink
import app.broadcast.InitState
import app.broadcast.StateFactory
import app.connector.EventHandler
import app.contacts.DismissListener
import app.cursor.RemoteCall
import app.disposables.DisposableHandle
import app.engine.Resource
import app.functions.PairConsumer
import app.functions.PairFunction
import app.functions.ValueConsumer
import app.functions.ValueFunction
import app.image.HeaderReader
import app.json.JsonAdapter
import app.json.ScalarAdapters
import app.jsonstream.JsonStreamReader
import app.maybe.DownstreamObserver
import app.maybe.MaybeZip
import app.observable.Combiner
import app.observable.ObserverHolder
import app.options.DecodeOptions
import app.parcel.ConnectionCallbacks
import app.parcel.ConnectionFailedListener
import app.parcel.ConnectionManager
import app.parcel.ParcelableRequest
import app.parcel.ServiceBindingCallbacks
import app.result.MultiCallback
import app.rxinternal.DisposableSlots
import app.tasks.TaskCompletionSource
import app.telemetry.RequestDescriptor
import app.telemetry.RequestHolder
import app.transcode.LazyDrawableResource
import app.transcode.Transcoder
import app.validation.ValidationChecks

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.measurement.c9_2
import com.google.android.gms.internal.measurement.d2_2
import com.google.android.gms.internal.measurement.d9
import com.google.android.gms.internal.measurement.e6_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.j7_2
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.gms.internal.measurement.s8
import com.google.android.gms.internal.measurement.t8_2
import com.google.android.gms.internal.measurement.z1_2
import com.google.gson.JsonElement
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken
import com.zenretro.api.data.Pricing
import com.zenretro.ui.mainscreen.fragments.DialPadFragment

import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap

import org.json.JSONException

/**
 * Calling a method whose cast does not match the delegate's real type throws ClassCastException;
 * nothing checks kind first except apply(o).
 */
class MultiTypeAdapter(val delegate: Any?, val kind: Int) : Transcoder, io.reactivex.j, ValueFunction, JsonAdapter, ServiceBindingCallbacks, ConnectionCallbacks, ConnectionFailedListener, PairFunction, ValueConsumer, s8, com.google.gson.s, com.google.gson.l, RemoteCall, DismissListener, HeaderReader {

    /**
     * Null until obtain first runs; it is a public var, so other code can also replace it.
     */
    companion object { var instance: MultiTypeAdapter? = null


/**
 * Locks both the companion and the class object. The first call builds the instance from the
 * application context so no Activity is retained; later calls return that instance and ignore
 * their context.
 */
@Synchronized
fun obtain(context: Context): MultiTypeAdapter {
    val appContext = context.applicationContext
    return synchronized(MultiTypeAdapter::class.java) {
        instance ?: MultiTypeAdapter(appContext).also { instance = it }
    }
}
/**
 * Only a non-null, one-character string is mapped through StateFactory.fromChar. For example, "a"
 * becomes fromChar('a'), while null, "" or "ab" give UNINITIALIZED.
 */
fun fromString(s: String?): MultiTypeAdapter {
    val status = if (!TextUtils.isEmpty(s) && s!!.length <= 1) {
        StateFactory.fromChar(s[0])
    } else {
        InitState.UNINITIALIZED
    }
    return MultiTypeAdapter(status, 28)
} }

    /**
     * Loads the saved account, then looks up the default account key; stored options are read only
     * under a key built from it. A JSONException from parsing them is swallowed, so construction
     * still succeeds.
     */
    constructor(context: Context) : this(SignInStorage.getInstance(context), 0) {
        (delegate as SignInStorage).loadSavedAccount()
        val d = (delegate as SignInStorage).getFromStore("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(d)) {
            val options = (delegate as SignInStorage).getFromStore(SignInStorage.buildKey("googleSignInOptions", d))
            if (options != null) {
                try {
                    GoogleSignInOptions.o(options)
                } catch (e: JSONException) {
                    // unreadable stored options are ignored
                }
            }
        }
    }

    /**
     * The cast in registerEventListener requires m's delegate to be a d2_2.
     */
    constructor(m: MultiTypeAdapter, e: EventHandler) : this(e, 13) {
        m.registerEventListener(EventListenerAdapter(this, 1))
    }

    /**
     * Holding only a weak reference lets the wrapped object be garbage-collected while this
     * adapter lives.
     */
    constructor(f: android.support.v4.media.session.g) : this(WeakReference(f), 8)

    constructor(e: ConnectionManager) : this(e, 10)

    constructor(wrappedAdapter: JsonAdapter) : this(wrappedAdapter, 9)

    /**
     * Needs at least two bytes because statusWord reads the last two; the copy keeps later changes
     * to the caller's array out.
     */
    constructor(bytes: ByteArray) : this(if (bytes.size >= 2) bytes.copyOf() else throw IllegalArgumentException("Invalid APDU response data"), 27)

    constructor(e: j7_2) : this(e, 19) {
        e.a = this
    }

    /**
     * Big-endian from the last two bytes, masked with 0xFF so bytes are not sign-extended:
     * trailing 0x90, 0x00 gives 0x9000, which as Short is -28672.
     */
    val statusWord: Short
    get() {
        val bytes = delegate as ByteArray
        val high = (bytes[bytes.size - 2].toInt() and 0xFF) shl 8
        return ((bytes[bytes.size - 1].toInt() and 0xFF) or high).toShort()
    }

    /**
     * Every failure path logs and returns an empty map instead of throwing. Column 0 is the key
     * and column 1 the value; a repeated key keeps its last row's value.
     */
    val configuration: Map<*, *> get() {
        val loader = delegate as e6_2
        val resolver = loader.a
        val uri = loader.b
        val client = resolver.acquireUnstableContentProviderClient(uri) ?: run {
            Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values")
            // The returns inside run exit the getter itself, and the outer finally still releases
            // the client.
            return Collections.EMPTY_MAP
        }
        return try {
            val cursor = client.query(uri, e6_2.i, null, null, null) ?: run {
                Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values")
                return Collections.EMPTY_MAP
            }
            try {
                val rows = cursor.count
                if (rows == 0) {
                    Collections.EMPTY_MAP
                } else {
                    // Small results use ArrayMap; larger ones use a HashMap sized to the row count
                    // with load factor 1, so it never rehashes.
                    val map: MutableMap<String?, String?> = if (rows <= 256) {
                       ArrayMap(rows)
                    } else {
                        HashMap(rows, 1f)
                    }
                    while (cursor.moveToNext()) {
                        map[cursor.getString(0)] = cursor.getString(1)
                    }
                    // If moveToNext stopped before the end, the partial map is discarded.
                    if (cursor.isAfterLast) {
                       map
                    } else {
                        Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values")
                        Collections.EMPTY_MAP
                    }
                }
            } finally {
                cursor.close()
            }
        } catch (e: RemoteException) {
            Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e)
            Collections.EMPTY_MAP
        } finally {
            client.release()
        }
    }

    /**
     * Writes the interface token, then a presence flag (0 for a null request, 1 followed by the
     * request). Flag 1 on transact is IBinder.FLAG_ONEWAY, so there is no reply parcel.
     */
    override fun sendRequest(s: Sink, taskCompletionSource: TaskCompletionSource) {
        val service: g0_2 = (s as RequestHolder).serviceInterface() as RequestDescriptor
        val request = delegate as ParcelableRequest?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.l)
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        try {
            // one-way call with transaction code 1
            service.k_2.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        // Reached only if transact did not throw; on failure the parcel is still recycled but the
        // task is never completed.
        taskCompletionSource.setResult(null)
    }

    /**
     * Swaps the new disposable into the holder's slot through DisposableSlots.replace.
     */
    override fun accept(obs: Any?) {
        val disposable = obs as DisposableHandle
        DisposableSlots.replace(delegate as ObserverHolder, disposable)
    }

    /**
     * Hands both values to the consumer and returns the first unchanged.
     */
    override fun apply(a: Any?, b: Any?): Any? {
        val emitter = b as io.reactivex.e_2
        (delegate as PairConsumer).accept(a, emitter)
        return a
    }

    /**
     * Error code 0 retries by requesting the remote service with the required scopes. Any other
     * result goes to the listener, and is dropped if none is set.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        val manager = delegate as ConnectionManager
        if (connectionResult.e == 0) {
            manager.requestRemoteService(null, manager.requiredScopes())
            return
        }
        manager.connectionFailedListener?.onFailure(connectionResult)
    }

    /**
     * Wraps the single value in a one-element array. Kind 5 uses a MaybeZip zipper and every other
     * kind assumes a Combiner delegate; a null result throws.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            5 -> {
                val result = ((delegate as MaybeZip).zipper as MultiCallback).apply(arrayOf<Any?>(o))
                ValidationChecks.requireNonNull(result, "The zipper returned a null value")
                result
            }
            else -> {
                val result = (delegate as Combiner).combiner.apply(arrayOf<Any?>(o))
                ValidationChecks.requireNonNull(result, "The combiner returned a null value")
                result
            }
        }
    }

    override fun onSuccess(obj: Any?) {
        ((delegate as DownstreamObserver).downstream as io.reactivex.j).onSuccess(obj)
    }

    override fun onError(error: Throwable) {
        ((delegate as DownstreamObserver).downstream as io.reactivex.j).onError(error)
    }

    override fun onComplete() {
        ((delegate as DownstreamObserver).downstream as io.reactivex.j).onComplete()
    }

    /**
     * setOnce lets the observer take only one disposable.
     */
    override fun onSubscribe(disposable: DisposableHandle) {
        DisposableSlots.setOnce(delegate as DownstreamObserver, disposable)
    }

    override fun onReset() {
    }

    /**
     * The preference flag is stored with an asynchronous apply before the subscription starts; a
     * missing identity passes an empty number.
     */
    override fun markNumberDialed() {
        val fragment = delegate as DialPadFragment
        val editor = fragment.preferences.edit()
        editor.putBoolean(fragment.selectedIdentity?.number + fragment.selectedIdentity?.number, true).apply()
        val purchaser = fragment.stripeGateway
        purchaser.startSubscription(fragment.selectedIdentity?.number ?: "")
    }

    override fun setPricing(mPricing: Pricing) {
        val purchaser = (delegate as DialPadFragment).stripeGateway
        purchaser.startPurchase(mPricing)
    }

    override fun resetDialPad() {
        (delegate as DialPadFragment).viewModelDialPad.loadIdentities()
    }

    /**
     * A null element yields null. Otherwise the element is replayed through a tree reader with a
     * token for the raw class, so generic arguments are not known.
     */
    fun deserialize(e: JsonElement?, c: Class<*>): Any? {
        val gson = (delegate as TreeTypeAdapter<*>).gson
        val token = TypeToken.get(c as Type)
        if (e == null) {
            return null
        }
        return gson.fromJson(JsonTreeReader(e), token)
    }

    /**
     * Duplicates are found by equality on each pair's first element, under the list's lock. The
     * pair is added before remote registration, so a repeat call is rejected even if that
     * registration failed.
     */
    fun registerEventListener(listener: EventListenerAdapter) {
        val measurement = delegate as d2_2
        val listeners = measurement.d
        val wrapper: z1_2
        synchronized(listeners) {
            for (i in 0 until listeners.size) {
                if (listener == (listeners[i] as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            wrapper = z1_2(listener)
            listeners.add(Pair(listener, wrapper))
        }
        // With g set, registration is tried on the calling thread first. The listed exception
        // types fall through to the queued q1_2 task, and any other exception is rethrown.
        if (measurement.g != null) {
            try {
                measurement.g.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                if (e !is RemoteException && e !is BadParcelableException && e !is IllegalArgumentException &&
                    e !is IllegalStateException && e !is NetworkOnMainThreadException && e !is NullPointerException &&
                    e !is SecurityException && e !is UnsupportedOperationException) {
                    throw e
                }
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }
        // Reached when g is null or the direct call failed with a listed exception.
        measurement.a(q1_2(measurement, wrapper, 4))
    }

    /**
     * Holds this object's monitor and the storage lock together; apply commits the clear
     * asynchronously.
     */
    @Synchronized
    fun clearPreferences() {
        val storage = delegate as SignInStorage
        val lock = storage.lock
        lock.lock()
        try {
            storage.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * The delegate reads only the fields, so the value must be wrapped in one JSON object, which
     * is consumed here.
     */
    override fun fromJson(reader: JsonStreamReader, scalarAdapters: ScalarAdapters): Any? {
        reader.beginObject()
        val value = (delegate as JsonAdapter).fromJson(reader, scalarAdapters)
        reader.endObject()
        return value
    }


    /**
     * Returns 0..255; end of stream (-1) throws instead of being returned.
     */
    override fun readByte(): Short {
        val read = (delegate as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    /**
     * The first byte is the high one: 0xFF then 0xD8 gives 0xFFD8, or 65496.
     */
    override fun readUnsignedShort(): Int {
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    /**
     * A null resource is passed through as null instead of being wrapped.
     */
    override fun wrap(r: Resource<*>?, k: DecodeOptions): Resource<*>? {
        val resources = delegate as Resources
        if (r == null) {
            return null
        }
        return LazyDrawableResource(resources, r)
    }

    override fun setLimit(limit: Int) {
        (delegate as Flushable).setLimit(limit)
    }

    /**
     * Asks the two factories in order and the first that claims the type builds it, so index 0
     * wins if both accept. The array must hold at least two entries.
     */
    override fun k(type: Class<*>): c9_2 {
        for (i in 0 until 2) {
            val factory = (delegate as Array<s8>)[i]
            if (factory.h(type)) {
                return factory.k(type)
            }
        }
        throw UnsupportedOperationException("No factory is available for message type: " + type.name)
    }

    /**
     * True if either of the first two factories accepts the type.
     */
    override fun h(type: Class<*>): Boolean {
        val v = delegate as Array<s8>
        repeat(2) {
            if (v[it].h(type)) {
                return true
            }
        }
        return false
    }

    /**
     * The message body must be written between the two output.d calls with 3 and 4 on the same
     * field number.
     */
    fun writeMessage(fieldNumber: Int, `object`: Any?, out: d9) {
        val message = `object` as t8_2
        val output = delegate as j7_2
        output.d(fieldNumber, 3)
        out.a(message, output.a)
        output.d(fieldNumber, 4)
    }

    override fun flush() {
        (delegate as Flushable).flush()
    }

    /**
     * Negative requests skip nothing. When skip makes no progress, one byte is read instead, and
     * end of stream stops the loop. The result is the count actually skipped: asking for 10 with 4
     * bytes left returns 4.
     */
    override fun skip(value: Long): Long {
        val stream = delegate as InputStream
        if (value < 0L) {
            return 0L
        }
        var remaining = value
        while (remaining > 0L) {
            var skipped = stream.skip(remaining)
            if (skipped <= 0L) {
                // skip() made no progress; advance by reading a single byte instead
                if (stream.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        return value - remaining
    }

    /**
     * Reads until length bytes arrive or the stream ends. Only end of stream with nothing read
     * throws; a short read returns its count, e.g. 3 for length 8. A length of 0 returns 0 without
     * reading.
     */
    override fun readFully(length: Int, bytes: ByteArray): Int {
        var offset = 0
        var read = 0
        while (offset < length) {
            read = (delegate as InputStream).read(bytes, offset, length - offset)
            if (read == -1) {
                break
            }
            offset += read
        }
        if (offset == 0 && read == -1) {
            throw EndOfFileException()
        }
        return offset
    }

    override fun onFailure(result: ConnectionResult?) {
        (delegate as FailureSink).onFailure(result)
    }
}
