/*
 * Groups stateless static helpers, each acting only on its arguments, that bundle short repeated
 * steps. These steps are building text in a StringBuilder and logging it with Logger, and mapping
 * int codes to names or other codes. Others write tagged values or collection sizes to a Parcel,
 * read one element from a Parcel, and open or close Compose replace groups. The Parcel writers p
 * and q write only the size, so the caller writes each element while walking the returned
 * iterator.
 */
package androidx.versionedparcelable

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Composer

import enums.EnumOrdinals

import com.google.android.gms.internal.measurement.j7_2
import com.microsoft.identity.common.java.logging.Logger
import com.stripe.android.uicore.elements.PhoneNumberFormatter

import java.util.Collections

import kotlin.jvm.internal.Intrinsics
import kotlin.math.max

import lang.Pair2

import maps.SingletonMaps

import registry.RegistryEntry

object a_2 {
    @JvmStatic
    fun A(builder: StringBuilder, message: String, path: String, unionType: String) {
        // Logs everything the builder holds, including any text from before this call, at warning
        // level.
        builder.append(message)
        builder.append(path)
        Logger.warn(builder.toString(), unionType)
    }

    @JvmStatic
    fun y(builder: StringBuilder, tag: Boolean, from: String, path: String, to: String) {
        builder.append(tag)
        builder.append(from)
        builder.append(path)
        builder.append(to)
    }

    @JvmStatic
    fun z(builder: StringBuilder, first: Boolean, separator: String, second: Boolean, suffix: String) {
        // For example, first=true, separator=",", second=false and suffix=")" append
        // "true,false)".
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
    }

    @JvmStatic
    fun x(builder: StringBuilder, message: String, path: String, unionType: String) {
        // Same as A but at verbose level.
        builder.append(message)
        builder.append(path)
        Logger.verbose(builder.toString(), unionType)
    }

    @JvmStatic
    fun m(builder: StringBuilder, base: String, response: String, message: String): String {
        // Returns the same text it logs, so the caller needn't call toString again.
        builder.append(base)
        builder.append(response)
        val result = builder.toString()
        Logger.verbose(result, message)
        return result
    }

    @JvmStatic
    fun o(cls: Class<*>, factory: RegistryEntry): HashMap<Class<*>, RegistryEntry> {
        return HashMap<Class<*>, RegistryEntry>().also { it[cls] = factory }
    }

    @JvmStatic
    fun C(input: Int): String {
        // Only 1 to 12 have names; 0, negatives and values above 12 give the text "null", not a
        // null reference.
        val json = when (input) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "LONG"
            9 -> "BOOLEAN"
            10 -> "NULL"
            11 -> "END_DOCUMENT"
            12 -> "ANY"
            else -> "null"
        }
        return json
    }

    @JvmStatic
    fun a(integer: Int): String {
        // Only ordinals 0 and 1 from EnumOrdinals.ordinal have names; any other throws
        // NoWhenBranchMatchedException.
        when (EnumOrdinals.ordinal(integer)) {
            0 -> return "integrity_detect"
            1 -> return "app_event_pred"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun b(integer: Int): String {
        // Pairs with a by ordinal: ordinal 1 gives app_event_pred there and MTML_APP_EVENT_PRED
        // here.
        when (EnumOrdinals.ordinal(integer)) {
            0 -> return "MTML_INTEGRITY_DETECT"
            1 -> return "MTML_APP_EVENT_PRED"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Maps codes 0-8 and 20-22 onto 1-12; anything else becomes 0.
    @JvmStatic
    fun c(code: Int): Int {
        // Example: c(21) is 11 and d(11) is 21; c's fallback 0 is rejected by d, which throws.
        return when (code) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 8
            8 -> 9
            20 -> 10
            21 -> 11
            22 -> 12
            else -> 0
        }
    }

    // Inverse of c.
    @JvmStatic
    fun d(code: Int): Int {
        return when (code) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            8 -> 7
            9 -> 8
            10 -> 20
            11 -> 21
            12 -> 22
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun B(integer: Int): String {
        // Accepts 1 to 12; any other value throws NullPointerException.
        when (integer) {
            1 -> return "CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN"
            2 -> return "CLIENT_UPLOAD_ELIGIBLE"
            3 -> return "MEASUREMENT_SERVICE_NOT_ENABLED"
            4 -> return "ANDROID_TOO_OLD"
            5 -> return "NON_PLAY_MODE"
            6 -> return "SDK_TOO_OLD"
            7 -> return "MISSING_JOB_SCHEDULER"
            8 -> return "NOT_ENABLED_IN_MANIFEST"
            9 -> return "CLIENT_FLAG_OFF"
            10 -> return "SERVICE_FLAG_OFF"
            11 -> return "PINNED_TO_SERVICE_UPLOAD"
            12 -> return "MISSING_SGTM_SERVER_URL"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun t(composer: Composer, value: Int): NoWhenBranchMatchedException {
        // Opens and closes a balanced group, then returns an exception for the caller to throw;
        // nothing is thrown here.
        composer.startReplaceGroup(value)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }

    @JvmStatic
    fun k(a: String, b: String, c: String, d: String): String {
        return "$a$b$c$d"
    }

    @JvmStatic
    fun i(creator: Parcelable.Creator<*>, parcel: Parcel, list: ArrayList<Any?>, arg1: Int, arg2: Int): Int {
        // The creator reads from the parcel's current position and advances it; the return value
        // is just arg1 + arg2.
        list.add(creator.createFromParcel(parcel))
        return arg1 + arg2
    }

    @JvmStatic
    fun h(parcel: Parcel, set: LinkedHashSet<String?>, arg1: Int, arg2: Int): Int {
        // A duplicate or null string may leave the set unchanged, but the read still advances the
        // parcel.
        set.add(parcel.readString())
        return arg1 + arg2
    }

    @JvmStatic
    fun g(a: Int, b: Int, c: Int, size: Int, result: Int): Int {
        // Divides after multiplying: a=3, b=5, c=2, size=10, result=12 gives max(12, 10 + 7) = 17;
        // c of 0 throws ArithmeticException.
        return max(result, size + (a * b) / c)
    }

    @JvmStatic
    fun l(message: String, error: Throwable, suffix: String): String {
        val sb = StringBuilder(message)
        sb.append(error)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun e(base: Int, tag: Int, key: Int): Int {
        return j7_2.A(base) + tag + key
    }

    @JvmStatic
    fun f(base: Int, tag: Int, key: Int, marker: Int): Int {
        return j7_2.A(base) + tag + key + marker
    }

    @JvmStatic
    fun n(prefix: String?, suffix: String): StringBuilder {
        // Throws if prefix is null; otherwise returns a new empty builder.
        Intrinsics.checkNotNullParameter(prefix, suffix)
        val builder = StringBuilder()
        return builder
    }

    @JvmStatic
    fun j(composer: Composer, key: Int): Any? {
        // Closes the open group before starting one keyed by key, so a group must already be open.
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    @JvmStatic
    fun r(key: String, value: Map<*, *>): Map<*, *> {
        return SingletonMaps.of(Pair2(key, value))
    }

    @JvmStatic
    fun u(key: String, arg1: String, arg2: String, region: String): Pair2<String?, PhoneNumberFormatter.Metadata> {
        val metadata = PhoneNumberFormatter.Metadata(key, arg1, arg2)
        return Pair2(region, metadata)
    }

    @JvmStatic
    fun <T> s(source: HashMap<String, T>): Map<String, T> {
        // The copy means later changes to source don't show in the returned read-only map.
        return Collections.unmodifiableMap(HashMap(source))
    }

    @JvmStatic
    fun w(parcel: Parcel, tag: Int, value: Int?) {
        // The tag is written before value is unboxed, so a null value throws after the tag is
        // already in the parcel.
        parcel.writeInt(tag)
        parcel.writeInt(value!!)
    }

    @JvmStatic
    fun v(parcel: Parcel, tag: Int, value: Boolean?) {
        parcel.writeInt(tag)
        // The boolean goes out as 1 for true and 0 for false.
        parcel.writeInt(if (value!!) 1 else 0)
    }

    @JvmStatic
    fun p(parcel: Parcel, list: MutableList<*>): MutableIterator<*> {
        // The size comes first so a reader knows how many elements follow.
        parcel.writeInt(list.size)
        return list.iterator()
    }

    @JvmStatic
    fun q(set: Set<*>, parcel: Parcel): Iterator<*> {
        // The set's iteration order decides the order its elements are written.
        parcel.writeInt(set.size)
        return set.iterator()
    }
}
