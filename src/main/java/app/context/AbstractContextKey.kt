package app.context

import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext.Key as ContextKey

/**
 * Base implementation of [ContextKey] with the [safeCast] operator support for implementing custom key equivalence.
 * @param [baseKey] is a "super-key" for this key; its topmost key is used when checking whether a key is a sub-key.
 * @param [safeCast] is an element safe cast operator.
 */
abstract class AbstractContextKey<B : ContextElement, E : B>(
    baseKey: ContextKey<B>,
    private val safeCast: (element: ContextElement) -> E?
) : ContextKey<E> {
    /**
     * This is resolved once, so a key built on a derived key still points at the root base key.
     */
    private val topmostKey: ContextKey<*> =
        if (baseKey is AbstractContextKey<*, *>) baseKey.topmostKey else baseKey

    internal fun tryCast(element: ContextElement): E? = safeCast(element)

    /**
     * This is true for this key or its topmost base key, so a lookup by the base key matches this
     * key's elements.
     */
    internal fun isSubKey(key: ContextKey<*>): Boolean = key === this || topmostKey === key
}
