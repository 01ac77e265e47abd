package app.ui

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands one of the app's small functions to RxJava as a Consumer or a Function; kind numbers the
 * call site and does not change what runs.
 */
class RxCallbackAdapter(private val function: (Any?) -> Any?, val kind: Int) : Consumer<Any?>, Function<Any?, Any?> {
    override fun accept(t: Any?) {
        function(t)
    }

    override fun apply(t: Any): Any? = function(t)
}
