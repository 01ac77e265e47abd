/*
 * Carries no state; the public int constructor discards its argument.
 */
package net.jalvovia;

public final class HeaderUtils {
    public HeaderUtils(int marker) {
        this();
    }

    private HeaderUtils() {
    }
}
