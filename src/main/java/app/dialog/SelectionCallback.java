/*
 * Zero-argument callback that sends a picker event to the target's onEvent: index 0 sends Dismiss,
 * any other index sends Confirm, and both return Unit.
 */
package app.dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SelectionCallback implements Function0<Object> {
    public final int index;
    public final SelectedMediaState target;

    public SelectionCallback(SelectedMediaState target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special-cased, so indices such as 1 or 7 all confirm.
        switch (index) {
            case 0:
                target.onEvent.invoke(PickerEvent.Dismiss.INSTANCE);
                return Unit.INSTANCE;
            default:
                target.onEvent.invoke(PickerEvent.Confirm.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
