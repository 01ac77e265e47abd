package app.json

import kotlin.jvm.functions.Function2 as ComposableFunction2

// Folds an element into an accumulated context, replacing any element with the same key.
object ContextFolder : ComposableFunction2<CoroutineContext, KeyedCoroutineContext, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: KeyedCoroutineContext): CoroutineContext {
        // Removes any element with the same key first, so the new element replaces it.
        val minusKey = acc.minusKey(element.getKey())
        // When nothing else remains, the element alone is the context, with no combined wrapper.
        return if (minusKey === CoroutineContext.INITIAL) element else CombinedContext(minusKey, element)
    }
}
