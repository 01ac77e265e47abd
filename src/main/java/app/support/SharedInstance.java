package app.support;

import marker.Marker;

/**
 * Holds the one SharedInstance, a Marker with no members of its own.
 */
public final class SharedInstance implements Marker {
    public static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {}
}
