/*
 * Has no state; its public int constructor drops the argument it receives.
 */
package net.jalvovia;

public final class RequestUtils {
    public RequestUtils(int marker) {
        this();
    }

    private RequestUtils() {
    }
}
