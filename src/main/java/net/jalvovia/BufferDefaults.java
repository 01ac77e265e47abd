/*
 * Holds MAX_SIZE, set to 0 in the static initializer.
 */
package net.jalvovia;

public final class BufferDefaults {
    public static final int MAX_SIZE;

    static {
        MAX_SIZE = 0;
        new BufferDefaults();
    }

    private BufferDefaults() {
    }
}
