/*
 * Has no fields; its public int constructor ignores the argument given.
 */
package net.jalvovia;

public final class ProtocolUtils {
    public ProtocolUtils(int marker) {
        this();
    }

    private ProtocolUtils() {
    }
}
