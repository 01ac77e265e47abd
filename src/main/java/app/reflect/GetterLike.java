/*
 * Member callable usable as a zero-argument function; declares nothing new.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface GetterLike extends MemberLike, Function0 {
}
