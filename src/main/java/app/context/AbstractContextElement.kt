package app.context

/**
 * Base implementation of [ContextElement] is an element in the context.
 */
abstract class AbstractContextElement(
    final override val key: ContextKey
) : ContextElement
