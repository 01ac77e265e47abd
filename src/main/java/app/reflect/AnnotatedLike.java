/*
 * Marker subtype of Annotated declaring nothing beyond its annotation list.
 */
package app.reflect;

public interface AnnotatedLike extends Annotated {
}
