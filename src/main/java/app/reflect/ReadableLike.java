package app.reflect;

import functions.ComposableAction;

/**
 * Property read without a receiver. get returns its current value.
 */
public interface ReadableLike extends ConstLike, ComposableAction {
    Object get();

    Object getDelegate();

    GetterLike getGetter();
}
