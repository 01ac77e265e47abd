/*
 * Keeps no fields; the public int constructor ignores what it is passed.
 */
package net.jalvovia;

public final class SocketUtils {
    public SocketUtils(int marker) {
        this();
    }

    private SocketUtils() {
    }
}
