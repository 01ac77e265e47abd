/*
 * Static helpers that other code calls directly: index and range checks that throw with messages
 * built by GeneralUtils.lenientFormat, a suspending bridge over a y_2 source, serializer lookups
 * by class name or by value, a header-list conversion, and forward or backward reduction and
 * filtering over e_2 arrays driven by a callback. The only shared state is cachedTagId, which
 * GeneralUtils.addSpecialEffectListeners reads and fills on its first run.
 */
package app.util3

import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.i
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.v

import io.reactivex.c0_2
import io.reactivex.y_2

import java.util.ArrayList
import java.util.Arrays

import jg.g

import kg.i1_2

import kotlinx.coroutines.suspendCancellableCoroutine

import net.jalvovia.t0_2
import net.jalvovia.v0_2

import okhttp3.internal.commonBuild

object DisposableHelper {

    // Id of the special effects controller view tag: 0 until looked up, null when it is missing
    @JvmField
    var cachedTagId: Int? = 0

    /**
     * Accepts 0 <= index < size, so index 3 with size 3 throws "index (3) must be less than size
     * (3)"; a negative size raises IllegalArgumentException, but only once the index is already
     * out of range.
     */
    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message = if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            GeneralUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            GeneralUtils.lenientFormat("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    /**
     * Suspends until the source resumes the bg.a_2 adapter built around the continuation; source
     * must really be a y_2, or the cast throws before suspending.
     */
    @JvmStatic
    suspend fun await(source: c0_2<*>): Any? = suspendCancellableCoroutine { continuation ->
        (source as y_2<Any?>).e(bg.a_2(continuation, 0))
    }

    /**
     * Checks the start bound first, then the end bound, then their order, so start 2, end 1, size
     * 5 gives "end index (1) must not be less than start index (2)"; start equal to end and end
     * equal to size both pass.
     */
    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        GeneralUtils.lenientFormat(
                            "end index (%s) must not be less than start index (%s)", end, start
                        )
                    } else {
                        badPositionIndex(end, size, "end index")
                    }
                } else {
                    badPositionIndex(start, size, "start index")
                }
            )
        }
    }

    /**
     * For ("end index", 7, size 5) the result is "end index (7) must not be greater than size
     * (5)".
     */
    @JvmStatic
    fun badPositionIndex(index: Int, size: Int, desc: String?): String {
        if (index < 0) {
            return GeneralUtils.lenientFormat("%s (%s) must not be negative", desc, index)
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return GeneralUtils.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    @JvmStatic
    fun <E : Enum<E>> createEntries(entries: Array<E>): ye.b_2<E> {
        return ye.b_2(entries)
    }

    /**
     * The module's match for className wins, and i1_2.m is reached only when that lookup gives
     * null.
     */
    @JvmStatic
    fun kg.b_2<*>.findPolymorphicSerializer(decoder: jg.d_2, className: String?): gg.a_2<*> {
        return decoder.serializersModule.d(className, a()) ?: i1_2.m(className, a())
    }

    /**
     * With no match in the module, the name passed on is the value's simple class name, or the
     * KClass's toString for anonymous classes, whose simpleName is null.
     */
    @JvmStatic
    fun kg.b_2<*>.findPolymorphicSerializer(encoder: g, value: Any): gg.h<*> {
        return encoder.serializersModule.e(a(), value) ?: run {
            val subClass = value::class
            i1_2.m(subClass.simpleName ?: subClass.toString(), a())
        }
    }

    @JvmStatic
    operator fun rd.b_2.plusAssign(disposable: rd.c_2) {
        b(disposable)
    }

    @JvmStatic
    fun pairWithKey(value: Any?, key: String?): Pair<String?, Any?> {
        return Pair(key, value)
    }

    /**
     * Headers go into the t0_2 builder in list order, each passing its a and b fields.
     */
    @JvmStatic
    fun List<c0.h>.toHeaders(): v0_2 {
        val builder = t0_2()
        for (header in this) {
            builder.a(header.a, header.b)
        }
        return builder.commonBuild()
    }

    /**
     * With two args the second is the initial accumulator; with one, the first element in walking
     * order seeds it and is never passed to the callback, so an empty array is accepted only with
     * an initial value, which then comes back unchanged.
     */
    @JvmStatic
    fun reduce(array: e_2, scope: b0.l, args: ArrayList<*>, forward: Boolean): o_2? {
        z5.b_2.t("reduce", 1, args)
        z5.b_2.u("reduce", 2, args)
        val callback = (scope.f as v).b(scope, args[0] as o_2)
        if (callback !is i) {
            throw IllegalArgumentException("Callback should be a method")
        }
        var accumulator: o_2?
        if (args.size == 2) {
            accumulator = (scope.f as v).b(scope, args[1] as o_2)
            if (accumulator is com.google.android.gms.internal.measurement.g) {
                throw IllegalArgumentException("Failed to parse initial value")
            }
        } else {
            if (array.p() == 0) {
                throw IllegalStateException("Empty array with no initial value error")
            }
            accumulator = null
        }
        val length = array.p()
        // Over three elements, forward seeds from 0 and visits 1 and 2; backward seeds from 2,
        // then (0 - 1) * -1 = 1 and (0 - 0) * -1 = 0 keep it going for 1 and 0, and index -1 stops
        // it.
        var index = if (forward) 0 else length - 1
        val last = if (forward) length - 1 else 0
        val step = if (forward) 1 else -1
        if (accumulator == null) {
            accumulator = array.q(index)
            index += step
        }
        // walk towards the last index in either direction
        while ((last - index) * step >= 0) {
            // Indices where s is false leave the accumulator as is; the callback gets accumulator,
            // element, index as h, and the array.
            if (array.s(index)) {
                accumulator = callback.b(
                    scope,
                    Arrays.asList(
                        accumulator,
                        array.q(index),
                        com.google.android.gms.internal.measurement.h(index.toDouble()),
                        array
                    )
                )
                if (accumulator is com.google.android.gms.internal.measurement.g) {
                    throw IllegalStateException("Reduce operation failed")
                }
            }
            index += step
        }
        return accumulator
    }

    /**
     * Walks the indices from array.o(), skipping those where s is false, and stores each result
     * under its own index in a new e_2, so gaps stay gaps.
     */
    @JvmStatic
    fun collectCallbackResults(
        array: e_2, scope: b0.l, callback: n_2, stopValue: Boolean?, keepValue: Boolean?
    ): e_2 {
        val results = e_2()
        val iterator = array.o()
        while (iterator.hasNext()) {
            val index = iterator.next() as Int
            if (!array.s(index)) {
                continue
            }
            val element = array.q(index)
            val value = callback.b(
                scope,
                Arrays.asList(element, com.google.android.gms.internal.measurement.h(index.toDouble()), array)
            )
            // A result matching stopValue ends the walk and is not stored; a null stopValue never
            // matches, since a() is compared with equals.
            if (value.a().equals(stopValue)) {
                break
            }
            // When keepValue is set, only results whose a() equals it are kept; null keeps every
            // result.
            if (keepValue != null && !value.a().equals(keepValue)) {
                continue
            }
            results.r(index, value)
        }
        return results
    }

    /**
     * UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so any value above
     * -65 is ASCII or starts a character.
     */
    @JvmStatic
    fun isNotContinuationByte(input: Byte): Boolean {
        return input > -65
    }
}
