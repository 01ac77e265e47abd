package org.apache.hc.core5.http.nio.ssl

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * The app's kinds of this merged lambda class (no file holds the merged one): each hands an Rx
 * stage's value to the app's function. Kinds 5-14 and 22-23 are the subscribe callbacks of the
 * new-number screens (area and country lists, credits, number settings), 27 the flatMap of a
 * number's renewal.
 */
class a_2(@JvmField val function: (Any?) -> Any?, @JvmField val kind: Int) : Consumer<Any?>, Function<Any?, Any?> {
    override fun accept(t: Any?) {
        function(t)
    }

    /**
     * Returns the function's result for map and flatMap stages; accept runs it and drops the
     * result.
     */
    override fun apply(t: Any): Any? = function(t)
}
