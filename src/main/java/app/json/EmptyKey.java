/*
 * A context key whose public int constructor ignores its argument and delegates to the private
 * one.
 */
package app.json;

public final class EmptyKey implements ContextKey {
    public EmptyKey(int i) {
        this();
    }

    private EmptyKey() {

    }
}
