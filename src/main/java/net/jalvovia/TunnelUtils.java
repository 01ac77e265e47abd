/*
 * Stateless; its public int constructor accepts an argument and discards it.
 */
package net.jalvovia;

public final class TunnelUtils {
    public TunnelUtils(int marker) {
        this();
    }

    private TunnelUtils() {
    }
}
