/*
 * Defines a context of keyed elements that can be looked up, combined, reduced by key and folded.
 */
package app.json;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    EmptyContext INITIAL = createInitial();

    KeyedCoroutineContext get(ContextKey contextKey);

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineContext minusKey(ContextKey contextKey);

    Object fold(Object obj, Function2 composableFunction2);

    static EmptyContext createInitial() {
        // Reading ZERO runs Constants' static initializer before the empty instance is returned.
        int i = Constants.ZERO;
        return EmptyContext.INSTANCE;
    }
}
