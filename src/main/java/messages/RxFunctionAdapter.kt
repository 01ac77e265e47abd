package messages

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/** One of the app's functions as an RxJava Function or Consumer; kind tells the call sites apart. */
class RxFunctionAdapter(private val function: (Any?) -> Any?, private val kind: Int) : Function<Any?, Any?>, Consumer<Any?> {
    /**
     * Passes the function's result on; accept runs the same function and drops it.
     */
    override fun apply(value: Any): Any? = function(value)

    override fun accept(value: Any?) {
        function(value)
    }
}
