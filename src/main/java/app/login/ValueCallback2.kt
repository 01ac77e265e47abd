package app.login

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import registration.callbacks.ApiResultMapper

/**
 * Adapts a Kotlin function to the Rx callback interfaces; [kind] selects
 * which concrete handler type the wrapped function is.
 */
class ValueCallback2(
    private val function: Function1<*, *>,
    private val kind: Int,
) : Consumer<Any?>, Function<Any, Any?> {

    /**
     * Kind must match the wrapped type; any kind not listed is assumed to be a LoginResultHandler.
     */
    override fun accept(value: Any?) {
        when (kind) {
            3, 10 -> (function as CodeRequestHandler).invoke(value)
            11 -> (function as ApiResultMapper).invoke(value)
            else -> (function as LoginResultHandler).invoke(value)
        }
    }

    /**
     * Only kind 2 wraps a CodeRequestHandler; every result must be a SingleSource for flatMap.
     */
    override fun apply(value: Any): Any? {
        return when (kind) {
            2 -> (function as CodeRequestHandler).invoke(value) as SingleSource<*>?
            else -> (function as LoginResultHandler).invoke(value) as SingleSource<*>?
        }
    }
}
