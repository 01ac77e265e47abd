/*
 * Joins the Named and Annotated contracts without declaring anything further.
 */
package app.reflect;

public interface TypeConverter extends Named, Annotated {
}
