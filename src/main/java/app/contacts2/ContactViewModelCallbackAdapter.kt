package app.contacts2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands a view-model callback to RxJava: as a map Function (kind 13, e.g. RxResultMapper 4) or as
 * a Consumer (kind 29, e.g. AccountStep 0 on network changes).
 */
class ContactViewModelCallbackAdapter(private val function: (Any?) -> Any?, private val kind: Int) :
    Function<Any?, Any?>, Consumer<Any?> {

    /**
     * A null result throws NullPointerException, since an RxJava map must not emit null.
     */
    override fun apply(element: Any): Any = function(element)!!

    override fun accept(element: Any?) {
        function(element)
    }
}
