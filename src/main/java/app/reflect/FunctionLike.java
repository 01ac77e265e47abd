/*
 * Plain subtype of CallableLike that adds no methods of its own.
 */
package app.reflect;

public interface FunctionLike extends CallableLike {
}
