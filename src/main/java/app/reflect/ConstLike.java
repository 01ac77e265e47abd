/*
 * Kotlin callable that reports whether it is const or lateinit.
 */
package app.reflect;

import kotlin.reflect.KCallable;

public interface ConstLike extends KCallable {
    boolean isConst();

    boolean isLateinit();
}
