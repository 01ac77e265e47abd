/*
 * String formatting that tolerates missing placeholders and throwing toString calls, numeric
 * helpers (the end of a stepped range, unsigned long printing and conversion, a random int in a
 * closed range), percent-encoding, coroutine error routing, a Task-to-coroutine bridge, serializer
 * selection by KClass, and a hook into a fragment container's pending operations. typeSerializers
 * yields a list of the shape createSerializer takes. addSpecialEffectListeners caches its resource
 * lookup in DisposableHelper.cachedTagId.
 */
package app.util3

import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.gms.tasks.Task
import com.cyvazo.sdk.common.utils.extensions.get
import com.cyvazo.sdk.common.utils.extensions.getValue
import com.cyvazo.sdk.common.utils.extensions.invoke

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger

import kg.g1_2
import kg.h0_2
import kg.i1_2
import kg.p1_2
import kg.v0_2
import kg.z1_2

import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.suspendCancellableCoroutine

import s5.o_2

import tf.d0

object GeneralUtils {

    /**
     * Unused placeholders stay as literal "%s"; ("%s (%s)", "index", 5, 7) gives "index (5) [7]".
     */
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        // start substituting the arguments into the '%s' placeholders
        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(lenientToString(args[i]))
            templateStart = placeholderStart + 2
            i++
        }
        builder.append(
            template, templateStart, template.length
        )

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.size) {
            builder.append(" [")
            builder.append(lenientToString(args[i++]))
            while (i < args.size) {
                builder.append(", ")
                builder.append(lenientToString(args[i++]))
            }
            builder.append(']')
        }
        return builder.toString()
    }

    /**
     * A null argument gives "null"; a throwing toString is logged as a warning and replaced by
     * text like "<ClassName@hash threw ExceptionClass>".
     */
    @JvmStatic
    fun lenientToString(o: Any?): String {
        return if (o == null) {
            "null"
        } else try {
            o.toString()
        } catch (e: Exception) {
            // Default toString() behavior - see Object.toString()
            val objectToString =
                (o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o)))
            Logger.getLogger("com.google.common.base.Strings").logp(
                Level.WARNING,
                "com.google.common.base.Strings",
                "lenientToString",
                "Exception during lenientFormat for $objectToString",
                e
            )
            "<" + objectToString + " threw " + e.javaClass.name + ">"
        }
    }

    /**
     * Returns the last value reached from square in steps of inSampleSize without passing bytes:
     * square 0, bytes 10, step 3 gives 10 - (1 - 0).mod(3) = 9; square 10, bytes 0, step -3 gives
     * 0 + 1 = 1; an empty range returns bytes, and step 0 throws.
     */
    @JvmStatic
    fun computeSize3(square: Int, bytes: Int, inSampleSize: Int): Int {
        return when {
            inSampleSize > 0 -> if (square < bytes) bytes - (
                bytes.mod(inSampleSize) - square.mod(inSampleSize)
            ).mod(inSampleSize) else bytes
            inSampleSize < 0 -> if (square > bytes) bytes + (
                square.mod(-inSampleSize) - bytes.mod(-inSampleSize)
            ).mod(-inSampleSize) else bytes
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }

    @JvmStatic
    fun unsignedLongToString(radix: Int, content: Long): String {

        if (content >= 0) {
            // a non-negative value prints the same as a signed one
            return content.toString(radix)
        }
        // separate content into quotient and remainder, in a way that both can be converted to string
        // efficiently
        val divisor = radix.toLong()

        // ushr(1) halves the value as unsigned, keeping the division in positive longs; doubling
        // leaves the quotient at most one short.
        var quotient = 2 * (content.ushr(1) / divisor)
        // remainder is lower than divisor if computed with longs, no overflow is possible
        var remainder = content - quotient * divisor

        // Correct remainder, if needed. Use subtraction to avoid overflows.
        if (remainder >= divisor) {
            // For -1 in radix 10, the quotient is 1844674407370955160 and the remainder wraps to
            // 15, so this yields 1844674407370955161 and 5, printed as "18446744073709551615"; the
            // remainder is below radix, so it is a single digit.
            remainder -= divisor
            quotient += 1
        }

        // convert quotient and remainder content to string, concatenate the result
        return quotient.toString(radix) + remainder.toString(radix)
    }

    /**
     * Each listed character becomes % plus its code in uppercase hex, so "a b?" gives "a%20b%3F";
     * all other characters, non-ASCII included, pass through.
     */
    @JvmStatic
    fun percentEncode(string: String): String {

        val out = StringBuilder()
        for (i in string.indices) {
            val curChar = string[i]
            if ("!#$&'\"()*+,/:;=?@[]{}% ".contains(curChar)) {
                out.append("%")
                    .append(Integer.toString(curChar.code, 16).uppercase())
            } else {
                out.append(curChar)
            }
        }
        return out.toString()
    }

    /**
     * If le.a_2.b throws, that throwable is suppressed onto the original, which then goes to d0.u
     * with the context.
     */
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // cancellation is not reported
        if (exception is CancellationException) return

        try {
            le.a_2.b(exception)
        } catch (t: Throwable) {
            exception.addSuppressed(t)
            d0.u(context, exception)
        }
    }

    @JvmStatic
    fun addSpecialEffectListeners(controller: (y.a_2, Fragment) -> Unit, fragment: Fragment) {
        val container = fragment.view?.parent as? View ?: return
        val context = container.context

        // The lookup runs once: a failure stores null, which later calls treat as no tag, while a
        // found id is reused.
        if (DisposableHelper.cachedTagId == 0) {
            DisposableHelper.cachedTagId = runCatching {
                context.resources.getValue("${context.packageName}:id/special_effects_controller_view_tag").resourceId
            }.getOrNull()
        }

        DisposableHelper.cachedTagId?.let { id ->
            container.getTag(id)?.let { tag ->
                try {
                    // The fields are read by name; a NoSuchFieldException is printed and ends the
                    // walk over the remaining operations.
                    val pendingOperations = tag.get("mPendingOperations") as ArrayList<Any>?

                    pendingOperations
                        ?.forEach { operation ->
                            (operation.get("mFragment") as Fragment?)?.let {
                                // The controller gets START at once, and the listener built from
                                // controller and fragment is registered through
                                // addCompletionListener as a Runnable.
                                val listener = tc.d_2(controller, it)
                                controller(y.a_2.START, it)
                                operation.invoke(
                                    "addCompletionListener",
                                    Pair(listener, Runnable::class)
                                )
                            }
                        }
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * i1_2.d is tried before the p1_2.a map, and i1_2.k is called only when both give null.
     */
    @JvmStatic
    fun serializerOf(type: KClass<*>): gg.b_2<*> {
        return serializerOrNull(type) ?: i1_2.k(type)
    }

    @JvmStatic
    fun serializerOrNull(type: KClass<*>): gg.b_2<*>? {
        return i1_2.d(type) ?: p1_2.a[type]
    }

    /**
     * Collections and sets read one type argument, maps, entries and pairs two, triples three, so
     * a shorter list throws; only the trailing 0, 1 or 2 separates the list, HashSet and other set
     * cases, and 0 or 1 separates HashMap from the other maps.
     */
    @JvmStatic
    fun createSerializer(
        type: KClass<*>, typeArguments: ArrayList<gg.b_2<Any?>>, componentSerializer: () -> Any?
    ): gg.b_2<*>? {
        return when (type) {
            Collection::class, List::class, MutableList::class, ArrayList::class -> kg.d_2(typeArguments[0],
                0
            )
            HashSet::class -> kg.d_2(typeArguments[0],
                1
            )
            Set::class, MutableSet::class, LinkedHashSet::class -> kg.d_2(typeArguments[0],
                2
            )
            HashMap::class -> h0_2(typeArguments[0],
                typeArguments[1],
                0
            )
            Map::class, MutableMap::class, LinkedHashMap::class -> h0_2(typeArguments[0],
                typeArguments[1],
                1
            )
            Map.Entry::class -> v0_2(typeArguments[0],
                typeArguments[1]
            )
            Pair::class -> g1_2(typeArguments[0],
                typeArguments[1]
            )
            Triple::class -> z1_2(typeArguments[0],
                typeArguments[1],
                typeArguments[2]
            )
            else -> if (type.java.isArray) {
                // Arrays take their element class from componentSerializer; every null outcome,
                // unknown non-array types included, falls through to i1_2.d with all type
                // arguments.
                o_2.a(componentSerializer() as KClass<Any>, typeArguments[0])
            } else null
        } ?: i1_2.d(type, *typeArguments.toTypedArray())
    }

    /**
     * A missing serializer makes the whole call return null when failOnMissingTypeArgument is
     * false, since the return inside the inline map exits the function; when true it is replaced
     * by i1_2.k(i1_2.j(it)).
     */
    @JvmStatic
    fun typeSerializers(
        classifier: ng.f,
        argumentList: List<KType>,
        failOnMissingTypeArgument: Boolean
    ): ArrayList<gg.b_2<Any?>>? {
        return argumentList.map {
            z5.b_2.m(
                classifier, it, failOnMissingTypeArgument
            )
                ?: if (failOnMissingTypeArgument) i1_2.k(i1_2.j(it)) else return null
        }.toCollection(ArrayList(argumentList.size))
    }

    /**
     * When k() is true, the result is read at once and a failure is thrown; otherwise the
     * coroutine suspends until the bg.a_2 listener registered through task.b with oc.b_2.d resumes
     * it.
     */
    @JvmStatic
    suspend fun awaitTask(task: Task<Any?>): Any? {
        if (task.k()) {
            return taskResultOrFailure(task).getOrThrow()
        }
        return suspendCancellableCoroutine { continuation ->
            task.b(oc.b_2.d, bg.a_2(continuation, 3))
        }
    }

    @JvmStatic
    fun taskResultOrFailure(task: Task<Any?>): Result<Any?> {
        return if (task.l()) {
            Result.success(task.h())
        } else if (task.j()) {
            Result.failure(
                CancellationException("Task was canceled")
            )
        } else {
            Result.failure(task.g() ?: Exception("Unknown error occurred"))
        }
    }

    /**
     * Reads l as unsigned: the upper 53 bits scaled by 2048 plus the low 11 bits, so -1 gives
     * about 1.8446744073709552E19, with low bits rounding away at that size.
     */
    @JvmStatic
    fun longToUnitDouble(l: Long): Double {
        return (l ushr 11).toDouble() * 2048 + (l and 0x7FFL).toDouble()
    }

    /**
     * Maps 0..4 to 1..5; any other value, negatives included, gives 0.
     */
    @JvmStatic
    fun remapIndex(frameSkipping: Int): Int {
        return when (frameSkipping) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 0
        }
    }

    /**
     * nextInt excludes its upper bound, so last + 1 is used unless it would overflow;
     * 5..Int.MAX_VALUE becomes nextInt(4, Int.MAX_VALUE) + 1, and the full Int range uses plain
     * nextInt().
     */
    @JvmStatic
    fun nextIntInRange(random: Random, intRange: IntRange): Int {
        if (intRange.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $intRange")

        return when {
            intRange.last < Int.MAX_VALUE -> random.nextInt(
                intRange.first, intRange.last + 1
            )
            intRange.first > Int.MIN_VALUE -> random.nextInt(
                intRange.first - 1,
                intRange.last
            ) + 1
            else -> random.nextInt()
        }
    }

}
