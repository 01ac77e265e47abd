/*
 * One-argument callable that reads a value or delegate for a given receiver.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface DelegateAccessorLike extends ConstLike, Function1 {
    Object get(Object obj);

    Object getDelegate(Object obj);

    DelegateLike getGetter();
}
