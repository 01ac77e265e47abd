package app.json;

/**
 * Identifies an element of a CoroutineContext, so get and minusKey can find it.
 */
public interface ContextKey {
}
