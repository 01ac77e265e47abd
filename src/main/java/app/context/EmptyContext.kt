/*
 * Implements the coroutine context that holds no elements: every lookup misses, folding returns
 * the initial value, and adding a context returns that context.
 */
package app.context

import kotlin.coroutines.CoroutineContext as Context
import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext.Key as ContextKey
import java.io.Serializable

/**
 * An empty coroutine context.
 */
public object EmptyContext : Context, Serializable {
    /**
     * Deserialization returns this same object, so identity checks such as === EmptyContext keep
     * working.
     */
    private fun readResolve(): Any = EmptyContext

    override fun <E : ContextElement> get(key: ContextKey<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = initial

    override fun plus(context: Context): Context = context

    override fun minusKey(key: ContextKey<*>): Context = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
