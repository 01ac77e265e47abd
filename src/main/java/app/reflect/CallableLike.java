/*
 * Callable function value reporting its external, infix, inline, operator and suspend modifiers.
 */
package app.reflect;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface CallableLike extends KCallable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
