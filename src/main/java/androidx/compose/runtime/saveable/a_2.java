/*
 * Lets one ComposableFunction2 instance forward a saver scope and value to one of three helpers,
 * chosen by a stored case number, and returns that helper's result unchanged.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.runtime.MutableState;

import functions.ComposableFunction2;

public final class a_2 implements ComposableFunction2 {
    // Selects which lambda body invoke runs.
    public final int d;
    /**
     * Cast per case: a ComposableFunction2 for cases 0 and 1, a Saver for any other number.
     */
    public final Object e;

    public a_2(Object target, int i) {
        this.d = i;
        this.e = target;
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object scope, Object value) {
        switch (this.d) {
            case 0:
                return ListSaverKt.a((ComposableFunction2) this.e, (SaverScope) scope, value);
            case 1:
                return MapSaverKt.a((ComposableFunction2) this.e, (SaverScope) scope, value);
            default:
                return RememberSaveableKt.a((Saver) this.e, (SaverScope) scope, (MutableState) value);
        }
    }
}
