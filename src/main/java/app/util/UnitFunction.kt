/*
 * Ignores its argument and returns Unit for every call.
 */
package app.util

import kotlin.jvm.functions.Function1

object UnitFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return Unit
    }
}
