/*
 * Holds no state; the public int constructor ignores its argument entirely.
 */
package app.dialog;

public final class PickerUtils {
    public PickerUtils(int marker) {
        this();
    }

    private PickerUtils() {
    }
}
