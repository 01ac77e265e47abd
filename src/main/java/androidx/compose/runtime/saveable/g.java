/*
 * Holds only a case number, so instances differ just by which helper they call. invoke always
 * treats the first argument as a SaverScope before choosing the helper.
 */
package androidx.compose.runtime.saveable;

import functions.ComposableFunction2;

public final class g implements ComposableFunction2 {
    // Selects which lambda body invoke runs.
    public final int d;

    public g(int i) {
        this.d = i;
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object first, Object second) {
        SaverScope saverScope = (SaverScope) first;
        switch (this.d) {
            case 0:
                return SaveableStateHolderImpl.b(saverScope, (SaveableStateHolderImpl) second);
            default:
                return SaverKt.a(saverScope, second);
        }
    }
}
