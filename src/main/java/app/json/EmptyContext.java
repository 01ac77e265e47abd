/*
 * Holds no elements: get finds nothing, plus gives back the other context, minusKey gives back
 * itself and fold returns the starting value untouched.
 */
package app.json;

import kotlin.jvm.functions.Function2;

/**
 * The context with no elements, CoroutineContext.INITIAL: adding to it gives the other context.
 */
public final class EmptyContext implements CoroutineContext {
    /**
     * With a private constructor this stays the only instance, so CombinedContext's == INITIAL
     * checks can compare by identity.
     */
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public KeyedCoroutineContext get(ContextKey contextKey) {
        return null;
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return coroutineContext;
    }

    @Override
    public CoroutineContext minusKey(ContextKey contextKey) {
        return this;
    }

    @Override
    public Object fold(Object obj, Function2 composableFunction2) {
        return obj;
    }
}
