package app.reflect;

import core.FunctionDelegate;

/**
 * Modifier flags of a callable. isSuspend also satisfies FunctionDelegate.
 */
public interface CallableLike extends Descriptor, FunctionDelegate {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
