/*
 * CallableLike subtype adding nothing; DelegateLike and GetterLike build on it.
 */
package app.reflect;

public interface MemberLike extends CallableLike {
}
