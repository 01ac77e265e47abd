package app.reflect;

import functions.ComposableFunction2;

/**
 * Setter callable that also acts as a two-argument composable function.
 */
public interface PropertySetterLike extends FunctionLike, ComposableFunction2 {
}
