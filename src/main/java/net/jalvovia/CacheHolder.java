/*
 * The DEFAULT constant is the shared CacheDefaults.DefaultCacheHolder, built after
 * CacheDefaults.DEFAULT_CAPACITY is read during interface initialization.
 */
package net.jalvovia;

public interface CacheHolder {
    CacheDefaults.DefaultCacheHolder DEFAULT = createDefault();

    static CacheDefaults.DefaultCacheHolder createDefault() {
        int capacity = CacheDefaults.DEFAULT_CAPACITY;
        return new CacheDefaults.DefaultCacheHolder();
    }
}
