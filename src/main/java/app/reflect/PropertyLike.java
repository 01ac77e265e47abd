/*
 * Readable, const-aware callable combining ReadableLike and ConstLike without additions.
 */
package app.reflect;

public interface PropertyLike extends ReadableLike, ConstLike {
}
