package app.context

import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext.Key as ContextKey

/**
 * Base implementation of [ContextElement] is an element in the context.
 */
abstract class AbstractContextElement(
    final override val key: ContextKey<*>
) : ContextElement
