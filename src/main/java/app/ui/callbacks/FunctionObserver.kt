/*
 * Wraps a one-argument function as a lifecycle Observer whose identity is the wrapped function.
 * equals and hashCode both go through getFunctionDelegate, so two adapters built over the same
 * function count as equal and hash alike. This lets observer lookups, such as removal, match by
 * function rather than by adapter instance. Every branch of each method treats the function the
 * same way for any kind.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter


class FunctionObserver : Observer<Any?>, FunctionAdapter {
    val function: Function1<Any?, Any?>
    val kind: Int
    constructor(function: Function1<Any?, Any?>, kind: Int) {
        this.function = function
        this.kind = kind
    }
    /**
     * The other object must be both an Observer and a FunctionAdapter, and its delegate must equal
     * this one. Any other object, including null, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return when (this.kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            1 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            2 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            3 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            4 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            5 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            6 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            7 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            8 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            9 -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
        }
    }
    /**
     * Returns the wrapped function, which is the identity that equals and hashCode compare.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (this.kind) {
            0 -> this.function
            1 -> this.function
            2 -> this.function
            3 -> this.function
            4 -> this.function
            5 -> this.function
            6 -> this.function
            7 -> this.function
            8 -> this.function
            9 -> this.function
            else -> this.function
        }
    }
    /**
     * Equal delegates give equal hashes, which keeps the equals/hashCode contract for hash-based
     * observer sets.
     */
    override fun hashCode(): Int {
        return when (this.kind) {
            0 -> this.getFunctionDelegate().hashCode()
            1 -> this.getFunctionDelegate().hashCode()
            2 -> this.getFunctionDelegate().hashCode()
            3 -> this.getFunctionDelegate().hashCode()
            4 -> this.getFunctionDelegate().hashCode()
            5 -> this.getFunctionDelegate().hashCode()
            6 -> this.getFunctionDelegate().hashCode()
            7 -> this.getFunctionDelegate().hashCode()
            8 -> this.getFunctionDelegate().hashCode()
            9 -> this.getFunctionDelegate().hashCode()
            else -> this.getFunctionDelegate().hashCode()
        }
    }
    /**
     * Passes every value, null included, straight to the function and discards the function's
     * result.
     */
    override fun onChanged(value: Any?): Unit {
        when (this.kind) {
            0 -> this.function.invoke(value)
            1 -> this.function.invoke(value)
            2 -> this.function.invoke(value)
            3 -> this.function.invoke(value)
            4 -> this.function.invoke(value)
            5 -> this.function.invoke(value)
            6 -> this.function.invoke(value)
            7 -> this.function.invoke(value)
            8 -> this.function.invoke(value)
            9 -> this.function.invoke(value)
            else -> this.function.invoke(value)
        }
    }
}
