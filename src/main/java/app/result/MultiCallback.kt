package app.result

import android.content.Context
import android.os.IInterface
import android.os.Parcel
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ListUpdateCallback
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.z5_2
import com.google.android.gms.tasks.Task
import com.zenretro.registration.newflow.ChooseNumberFragment
import com.cyvazo.sdk.capturer.utils.AppStateObserver
import i2.o0_2
import io.reactivex.a0_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.lang.reflect.Method
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import java.util.concurrent.CountDownLatch
import k6.c0_2
import org.json.JSONException
import org.json.JSONObject
import parcel.records.d1_2
import r3.p_2
import t4.q
import t4.t
import td.o_2
import w3.n_2

/**
 * Shared callback whose behaviour is selected by [kind]; [target] holds the object it works on.
 */
class MultiCallback(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : a4.j<z3.f, Any?>, ListUpdateCallback, td.g<Any?>, o_2<Any?, Any?>, w2.h, r0.c_2<Any?>, l5.e_2<Any?>,
    ka.a_2, AppStateObserver.Listener, a0_2<Any?> {

    companion object {
        @JvmField
        var reflectMethod: Method? = null
    }

    constructor(kind: Int) : this(null, kind)

    /**
     * The api argument is discarded; only target and kind are kept.
     */
    constructor(api: z3.n_2?, target: c4.a_2?, kind: Int) : this(target, kind)

    /**
     * Wraps the context and name in an o0_2 built with the fixed arguments shown, and sets kind to
     * 13.
     */
    constructor(context: Context?, name: String?) : this(o0_2(24, context, false, name), 13)

    /**
     * Points target at the settings JSON file inside fileStore.c with kind 6, which is what
     * readCachedSettings needs, since it casts target to File.
     */
    constructor(fileStore: q6.c_2) : this(File(fileStore.c, "com.crashlytics.settings.json"), 6)

    /**
     * Calls the AppStateObserver.Listener default onFragmentTransactionStarted, naming that
     * interface explicitly so no other inherited a() is chosen.
     */
    override fun a() {
        super<AppStateObserver.Listener>.onFragmentTransactionStarted()
    }

    /**
     * Ignores the emitted value and runs the target action once per call.
     */
    override fun accept(o: Any?) {
        (target as td.a_2).run()
    }

    /**
     * kind selects the behaviour: 16 combines a pair, and every other kind sorts.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            16 -> {
                // Exactly two elements are required, so [x, y] becomes target.apply(x, y); any
                // other size, including an empty array, throws before the combiner is used.
                val objects = o as Array<*>
                if (objects.size != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got " + objects.size)
                }
                return (target as td.c_2<Any?, Any?, Any?>).apply(objects[0], objects[1])
            }
            else -> {
                // Sorts the incoming list in place with the target comparator and returns the same
                // list object; with a null comparator Collections.sort uses natural ordering, so
                // the elements must then be Comparable.
                val list = o as MutableList<Any?>
                Collections.sort(list, target as Comparator<Any?>?)
                return list
            }
        }
    }

    /**
     * Calls the listener's default onAppStarted, not any other inherited b().
     */
    override fun b() {
        super<AppStateObserver.Listener>.onAppStarted()
    }

    /**
     * Posts tracker.h as a frame callback on tracker.a; f later removes this same callback.
     */
    override fun c() {
        val tracker = target as y.h
        tracker.a.postFrameCallback(tracker.h)
    }

    override fun d() {
        super<AppStateObserver.Listener>.onFragmentTransactionEnded()
    }

    /**
     * Hands each view collected in tracker.c to listener f, if one is set, then empties the list
     * so no view is reported twice; with no listener the views are dropped unreported.
     */
    override fun e() {
        val tracker = target as y.h
        for (view in tracker.c as ArrayList<View>) {
            val listener: y.e_2? = tracker.f
            if (listener != null) {
                listener.c(view)
            }
        }
        tracker.c.clear()
    }

    /**
     * Does the same flush as e, but first unregisters the frame callback so no later frame pass
     * runs after the list is cleared.
     */
    override fun f() {
        val tracker = target as y.h
        tracker.a.removeFrameCallback(tracker.h)
        for (view in tracker.c as ArrayList<View>) {
            val listener: y.e_2? = tracker.f
            if (listener != null) {
                listener.c(view)
            }
        }
        tracker.c.clear()
    }

    /**
     * Applies one pinch step to matrix attacher.p around the focus point, then calls attacher.a()
     * to act on the new matrix.
     */
    fun applyZoom(scaleFactor: Float, focusX: Float, focusY: Float) {
        val attacher = target as w2.o_2
        // Scale only while the result stays within the minimum and maximum scale
        if ((attacher.d() < attacher.h || scaleFactor < 1.0f) && (attacher.d() > attacher.f || scaleFactor > 1.0f)) {
            // Example: at current scale 3.0 with h = 3.0, factor 1.2 fails the first test and is
            // dropped, but 0.9 passes if 3.0 is above f; the test uses the scale before the step,
            // so at 2.9 a factor of 1.2 still lands at 3.48.
            attacher.p.postScale(scaleFactor, scaleFactor, focusX, focusY)
            attacher.a()
        }
    }

    /**
     * Only settings_version 3 uses s6.g; any other value logs an error and falls back to s6.a_2. A
     * missing or non-integer settings_version throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): s6.c_2 {
        val version = json.getInt("settings_version")
        val transform: s6.e_2
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = s6.a_2()
        } else {
            transform = s6.g()
        }
        // target must be a c0_2 here, so this works only on instances built with such a target,
        // not on the File-based constructor.
        return transform.a(target as c0_2, json)
    }

    /**
     * Parses the text that k6.h.i returns from the settings file in target; it returns null when
     * the file is absent or when reading or parsing throws, logging the exception.
     */
    fun readCachedSettings(): JSONObject? {
        Log.isLoggable("FirebaseCrashlytics", 3)
        var stream: FileInputStream? = null
        try {
            val file = target as File
            if (!file.exists()) {
                // The verbose message is written only when verbose logging is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(file)
            val text = k6.h.i(stream)
            return JSONObject(text)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs on every exit path, including the missing-file return where stream is still
            // null, so k6.h.b can receive null.
            k6.h.b(stream, "Error while closing settings cache file.")
        }
    }

    /**
     * The ListUpdateCallback methods pass each change on to the target adapter with the same
     * positions and counts.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (target as uc.f).notifyItemRangeChanged(position, count, payload)
    }

    /**
     * Releases one waiter for each completed task, whether it succeeded or failed, because the
     * task result is never inspected.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    /**
     * onSubscribe, onError and onSuccess pass on to the target observer, so it receives a
     * subscription, then either an error or completion.
     */
    override fun onError(e: Throwable) {
        (target as io.reactivex.c_2).onError(e)
    }

    override fun onInserted(position: Int, count: Int) {
        val adapter = target as uc.f
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val adapter = target as uc.f
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        val adapter = target as uc.f
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onSubscribe(d: rd.c_2) {
        (target as io.reactivex.c_2).onSubscribe(d)
    }

    /**
     * The success value is discarded; downstream sees only completion.
     */
    override fun onSuccess(o: Any?) {
        (target as io.reactivex.c_2).onComplete()
    }

    /**
     * Copies the stream into file through a buffer borrowed from the pool, and returns true only
     * when every read chunk was written and the file closed without an IOException.
     */
    override fun a(o: Any?, file: File, options: r0.k?): Boolean {
        val stream = o as InputStream
        val arrayPool = target as u0.j
        val buffer = arrayPool.c(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var outputStream: OutputStream? = null
        try {
            val fileStream = FileOutputStream(file)
            outputStream = fileStream
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                fileStream.write(buffer, 0, read)
            }
            // Closing before success is set means a failure while closing counts as failure; the
            // close in finally matters only when the copy failed earlier.
            fileStream.close()
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    // already closed or not closable; nothing more to do
                }
            }
            // The buffer goes back to the pool on both the success and failure paths.
            arrayPool.g(buffer)
        }
        return success
    }

    /**
     * Sends a binder call whose request type and transaction code depend on kind: 0, 1 and 2 use
     * the identity credential service, 8 to 11 use the t4 proxies, and 19, 20 and all other kinds
     * use the restore credential service; taskSource is wrapped in a kind-specific callback that
     * is written into the parcel.
     */
    override fun b(client: z3.f, taskSource: l5.i<Any?>) {
        when (kind) {
            0 -> {
                val request = target as p4.d_2
                val gmsClient: b4.f = client as q4.h
                val callback = q4.k(taskSource, 0)
                val service = gmsClient.s() as q4.e_2
                val metadata: z3.i = z5_2.p()
                val proxy = service as q4.c_2
                // The parcel holds the interface token, callback, request and metadata in that
                // order, then goes to proxy.d with the code; the receiver reads fields by
                // position, so this order cannot change.
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
                a5.b_2.c(parcel, callback)
                a5.b_2.b(parcel, request)
                a5.b_2.b(parcel, metadata)
                proxy.d(parcel, 9)
            }
            1 -> {
                val request = target as d1_2
                val gmsClient: b4.f = client as q4.h
                val callback = q4.k(taskSource, 3)
                val service = gmsClient.s() as q4.e_2
                val metadata: z3.i = z5_2.p()
                val proxy = service as q4.c_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
                a5.b_2.c(parcel, callback)
                a5.b_2.b(parcel, request)
                a5.b_2.b(parcel, metadata)
                proxy.d(parcel, 10)
            }
            2 -> {
                val request = target as GetCredentialRequest
                val gmsClient: b4.f = client as q4.h
                val callback = q4.k(taskSource, 2)
                val service = gmsClient.s() as q4.e_2
                val metadata: z3.i = z5_2.p()
                val proxy = service as q4.c_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
                a5.b_2.c(parcel, callback)
                a5.b_2.b(parcel, request)
                a5.b_2.b(parcel, metadata)
                proxy.d(parcel, 1)
            }
            8 -> {
                val gmsClient: b4.f = client as t4.o_2
                val callback = t4.b_2(taskSource)
                val proxy: g0_2 = gmsClient.s() as q
                val request = target as p_2
                // Kinds 8 to 11 get their parcel from proxy.f() instead of Parcel.obtain, and
                // write the callback binder before the request.
                val parcel = proxy.f()
                t4.l.a
                parcel.writeStrongBinder(callback)
                t4.l.c(parcel, request)
                proxy.g(parcel, 2)
            }
            9 -> {
                val request = target as t4.h
                val gmsClient: b4.f = client as t4.i
                val callback = t4.f(taskSource)
                val proxy: g0_2 = gmsClient.s() as t
                // Kind 9 sends only the string field k_2 of the request, not the whole object.
                val value = request.k_2
                val parcel = proxy.f()
                t4.l.a
                parcel.writeStrongBinder(callback)
                parcel.writeString(value)
                proxy.g(parcel, 2)
            }
            10 -> {
                val gmsClient: b4.f = client as t4.i
                val callback = t4.e_2(taskSource)
                val proxy: g0_2 = gmsClient.s() as t
                val request = target as r3.j
                val parcel = proxy.f()
                t4.l.a
                parcel.writeStrongBinder(callback)
                t4.l.c(parcel, request)
                proxy.g(parcel, 1)
            }
            11 -> {
                val gmsClient: b4.f = client as t4.i
                val callback = t4.g(taskSource)
                val proxy: g0_2 = gmsClient.s() as t
                val request = target as r3.m_2
                val parcel = proxy.f()
                t4.l.a
                parcel.writeStrongBinder(callback)
                t4.l.c(parcel, request)
                proxy.g(parcel, 3)
            }
            19 -> {
                val request = target as v3.b_2
                val gmsClient: b4.f = client as n_2
                val callback: IInterface = w3.i(taskSource)
                val service = gmsClient.s() as w3.f as w3.d_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                v4.b_2.a
                // Writes 1 before calling writeToParcel, the usual encoding of a non-null
                // Parcelable; here the callback binder follows the request, unlike in the other
                // kinds.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(callback.asBinder())
                service.d(parcel, 4)
            }
            20 -> {
                val request = target as v3.e_2
                val gmsClient: b4.f = client as n_2
                val callback: IInterface = w3.j(taskSource)
                val service = gmsClient.s() as w3.f as w3.d_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                v4.b_2.a
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(callback.asBinder())
                service.d(parcel, 3)
            }
            else -> {
                val request = target as v3.k
                val gmsClient: b4.f = client as n_2
                val callback: IInterface = w3.k(taskSource)
                val service = gmsClient.s() as w3.f as w3.d_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                v4.b_2.a
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(callback.asBinder())
                service.d(parcel, 2)
            }
        }
    }

    /**
     * Stores the code of the chosen country, or "" if the list is null or the entry has no code,
     * then shows the US number group only when that code is US.
     */
    override fun c(position: Int, item: Any?) {
        val fragment = target as ChooseNumberFragment
        val viewModel = fragment.viewModel
        // Indexing throws if position is past the end of the country list.
        val countries = fragment.viewModel.countries.value as List<*>?
        val country = if (countries != null) countries[position] as re.p_2? else null
        val code = country?.d as String?
        viewModel.selectedCountryCode = code ?: ""
        // Upper-casing with Locale.ROOT gives the same result in every locale, so "us" also
        // matches.
        val upperCode = fragment.viewModel.selectedCountryCode.uppercase(Locale.ROOT)
        if (upperCode != "US") {
            val binding = fragment.binding!!
            (binding.usNumberGroup as Group).visibility = View.GONE
            return
        }
        val binding = fragment.binding!!
        (binding.usNumberGroup as Group).visibility = View.VISIBLE
        // refresh runs only in the US case, after the group is shown; other codes return before
        // reaching it.
        fragment.viewModel.refresh()
    }

    /**
     * Builds a y6.d_2 over the StringWriter from the four target settings, calls h with o, then j,
     * then flushes b so buffered output reaches the writer before it is read; if an IOException
     * occurs, the text written up to that point is returned.
     */
    fun serialize(o: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as y6.c_2
            val context = y6.d_2(writer, config.a, config.b, config.c, config.d)
            context.h(o)
            context.j()
            context.b.flush()
        } catch (e: IOException) {
            // writing to a StringWriter is not expected to fail
        }
        return writer.toString()
    }
}
