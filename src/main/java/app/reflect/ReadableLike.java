/*
 * Receiver-free accessor returning its value, delegate and getter; callable with no arguments.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface ReadableLike extends ConstLike, Function0 {
    Object get();

    Object getDelegate();

    GetterLike getGetter();
}
