/*
 * Holds ZERO, set in the static block; outside code cannot create instances.
 */
package app.json;

public final class Constants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new Constants();
    }

    private Constants() {
    }
}
