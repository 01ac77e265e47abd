/*
 * Holds DEFAULT_CAPACITY, set to 0, and DefaultCacheHolder, the empty CacheHolder implementation
 * behind CacheHolder.DEFAULT.
 */
package net.jalvovia;

public final class CacheDefaults {
    public static final int DEFAULT_CAPACITY;

    static {
        DEFAULT_CAPACITY = 0;
        new CacheDefaults();
    }

    private CacheDefaults() {
    }

    public static final class DefaultCacheHolder implements CacheHolder {
    }
}
