/*
 * Holds the int constant ZERO; the static block also builds one instance and discards it.
 */
package util.constants;

public final class Constants {

    public static final int ZERO;

    static {
        ZERO = 0;
        new Constants();
    }

    private Constants() {
    }
}
