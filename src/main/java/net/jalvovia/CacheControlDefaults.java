package net.jalvovia;

/**
 * Holds the shared CacheControlHolder.DEFAULT, the same way CacheDefaults holds CacheHolder.DEFAULT.
 */
public final class CacheControlDefaults {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Not instantiable; it holds only static members.
     */
    private CacheControlDefaults() {
    }

    public static final class DefaultCacheControlHolder implements CacheControlHolder {
    }
}
