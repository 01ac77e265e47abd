/*
 * Stateless class; its public int constructor ignores the argument entirely.
 */
package net.jalvovia;

public final class CacheUtils {
    public CacheUtils(int marker) {
        this();
    }

    private CacheUtils() {
    }
}
