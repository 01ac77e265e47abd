/*
 * Member callable that is also a one-argument function; declares nothing new.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface DelegateLike extends MemberLike, Function1 {
}
