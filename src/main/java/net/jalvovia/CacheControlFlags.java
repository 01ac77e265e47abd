/*
 * Mutable cache-control flags; maxAgeSeconds starts at -1 and every boolean starts false.
 */
package net.jalvovia;

public final class CacheControlFlags {
    public boolean immutable;
    public boolean isPublic;
    public boolean mustRevalidate;
    public boolean noCache;
    public boolean noStore;
    public int maxAgeSeconds = -1;
}
