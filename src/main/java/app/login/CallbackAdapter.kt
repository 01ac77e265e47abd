/*
 * Lets one wrapped Kotlin function act as an Rx Consumer, Function or Predicate by casting it to
 * the handler type that the integer kind selects and then calling it. Each kind must be paired
 * with a function of the matching type, or the cast throws ClassCastException when Rx calls the
 * adapter.
 */
package app.login

import androidx.compose.ui.viewinterop.b_2
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import registration.callbacks.ApiResultMapper

/**
 * Adapts a Kotlin function to the Rx callback interfaces; [kind] selects
 * which concrete handler type the wrapped function is.
 */
class CallbackAdapter(
    private val function: Function1<*, *>,
    private val kind: Int,
) : Consumer<Any?>, Function<Any, Any?>, Predicate<Any> {

    /**
     * Every branch discards the handler's return value, so only its side effects count. Kinds not
     * listed here, for example 4, fall to the ApiResultMapper cast.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0, 1, 2, 3, 6, 10, 12, 15,
            16, 19, 22, 28 -> (function as LoginResultHandler).invoke(value)
            9 -> (function as CodeRequestHandler).invoke(value)
            7, 13, 17, 20,
            23, 26 -> (function as ApiResultMapper).invoke(value)
            else -> (function as ApiResultMapper).invoke(value)
        }
    }

    /**
     * The kind is ignored here. The filter result is the mapper's return value cast to Boolean, so
     * a null or non-Boolean result throws at this cast.
     */
    override fun test(item: Any): Boolean {
        return (function as ApiResultMapper).invoke(item) as Boolean
    }

    /**
     * Kind 11 and the else branch must return a List for map. The other kinds return a
     * SingleSource for flatMap; for example, kind 18 calls LoginResultHandler and casts its result
     * to SingleSource.
     */
    override fun apply(value: Any): Any? {
        return when (kind) {
            4 -> (function as LoginResultHandler).invoke(value) as SingleSource<*>?
            5 -> (function as b_2).invoke(value) as SingleSource<*>?
            8 -> (function as CodeRequestHandler).invoke(value) as SingleSource<*>?
            11 -> (function as LoginResultHandler).invoke(value) as List<*>?
            14 -> (function as androidx.navigation.internal.b_2).invoke(value) as SingleSource<*>?
            18, 21, 24 -> (function as LoginResultHandler).invoke(value) as SingleSource<*>?
            else -> (function as ApiResultMapper).invoke(value) as List<*>?
        }
    }
}
