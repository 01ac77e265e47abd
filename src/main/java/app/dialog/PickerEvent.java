/*
 * Two singleton events, Confirm and Dismiss, share this base; its int constructor ignores the
 * argument and delegates to the private no-arg one.
 */
package app.dialog;

public abstract class PickerEvent {
    public PickerEvent(int marker) {
        this();
    }

    private PickerEvent() {
    }

    public static final class Confirm extends PickerEvent {
        public static final Confirm INSTANCE = new Confirm();

        private Confirm() {
            super(0);
        }
    }

    public static final class Dismiss extends PickerEvent {
        public static final Dismiss INSTANCE = new Dismiss();

        private Dismiss() {
            super(0);
        }
    }
}
