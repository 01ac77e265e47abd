/*
 * Holds several context elements as a linked chain: left is everything earlier and element is the
 * one added last. get searches from the newest element back, plus folds the other context onto
 * this one through ContextFolder, and minusKey rebuilds only as much of the chain as the removal
 * touches.
 */
package app.json;

import kotlin.jvm.functions.Function2;

/**
 * A context of several elements, built by ContextFolder: left holds the earlier elements and
 * element the one added last.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final KeyedCoroutineContext element;

    public CombinedContext(CoroutineContext left, KeyedCoroutineContext element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public KeyedCoroutineContext get(ContextKey contextKey) {
        // The newest element is checked first, so it wins over any match further down left.
        KeyedCoroutineContext found = element.get(contextKey);
        return found != null ? found : left.get(contextKey);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        // Adding the empty context gives this same object back unchanged.
        return coroutineContext == INITIAL ? this : (CoroutineContext) coroutineContext.fold(this, ContextFolder.INSTANCE);
    }

    @Override
    public CoroutineContext minusKey(ContextKey contextKey) {
        if (element.get(contextKey) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(contextKey);
        // When nothing was removed further down, the same object is returned and no new node is
        // built.
        if (newLeft == left) {
            return this;
        }
        // A left that became empty collapses the chain to the single element.
        return newLeft == INITIAL ? element : new CombinedContext(newLeft, element);
    }

    @Override
    public Object fold(Object obj, Function2 composableFunction2) {
        // Left is folded before element, so the function sees the elements oldest first.
        return composableFunction2.invoke(left.fold(obj, composableFunction2), element);
    }
}
