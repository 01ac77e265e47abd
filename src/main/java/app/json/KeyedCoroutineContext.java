/*
 * A context element that reports the key it is stored under.
 */
package app.json;

public interface KeyedCoroutineContext extends CoroutineContext {
    ContextKey getKey();
}
