/*
 * The DEFAULT constant is one shared CacheControlDefaults.DefaultCacheControlHolder, built when
 * the interface initializes, after CacheControlDefaults.DEFAULT_VALUE is read.
 */
package net.jalvovia;

public interface CacheControlHolder {
    CacheControlDefaults.DefaultCacheControlHolder DEFAULT = createDefault();

    static CacheControlDefaults.DefaultCacheControlHolder createDefault() {
        int maxAge = CacheControlDefaults.DEFAULT_VALUE;
        return new CacheControlDefaults.DefaultCacheControlHolder();
    }
}
