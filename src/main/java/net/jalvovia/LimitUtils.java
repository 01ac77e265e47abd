/*
 * Holds DEFAULT_LIMIT, assigned 0 when the class initializes.
 */
package net.jalvovia;

public final class LimitUtils {
    public static final int DEFAULT_LIMIT;

    static {
        DEFAULT_LIMIT = 0;
        new LimitUtils();
    }

    private LimitUtils() {
    }
}
