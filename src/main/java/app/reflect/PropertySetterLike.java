/*
 * Function callable that also works as a two-argument function value.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;

public interface PropertySetterLike extends FunctionLike, Function2 {
}
