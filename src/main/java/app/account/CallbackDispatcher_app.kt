package app.account

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/*
 * The app's kinds of the merged CallbackDispatcher (CallbackDispatcher.kt, left out: its other
 * kinds read Crashlytics and DataTransport internals): the blocked-numbers chain of ResultHandler,
 * whose fetch (20), the two mappings (21, 22) and the store (17) each hand the value to a
 * one-argument function.
 */
class CallbackDispatcher(@JvmField val obj: Any, @JvmField val kind: Int) :
    Function<Any, Any>, Consumer<Any?> {

    override fun accept(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        (obj as (Any?) -> Any?).invoke(p1)
    }

    /** The result is what the Rx operator of this kind expects (a Single, BlockedNumbers, a list). */
    override fun apply(p0: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return (obj as (Any?) -> Any?).invoke(p0)!!
    }
}
