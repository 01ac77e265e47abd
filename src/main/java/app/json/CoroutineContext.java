package app.json;

import functions.ComposableFunction2;

public interface CoroutineContext {
    /**
     * INITIAL is always EmptyContext.INSTANCE. The local i in createInitial is never used.
     */
    EmptyContext INITIAL = createInitial();

    KeyedCoroutineContext get(ContextKey contextKey);

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineContext minusKey(ContextKey contextKey);

    Object fold(Object obj, ComposableFunction2 composableFunction2);

    static EmptyContext createInitial() {
        int i = Constants.ZERO;
        return EmptyContext.INSTANCE;
    }
}
