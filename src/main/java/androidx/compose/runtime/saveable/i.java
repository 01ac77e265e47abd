/*
 * No-argument ComposableAction holding only a case number. Case 0 returns the
 * SaveableStateHolderKt helper's result, and any other case returns the SaveableStateRegistryKt
 * helper's result.
 */
package androidx.compose.runtime.saveable;

import functions.ComposableAction;

public final class i implements ComposableAction {
    // Selects which lambda body invoke runs.
    public final int d;

    public i(int i) {
        this.d = i;
    }

    @Override // functions.ComposableAction
    public final Object invoke() {
        switch (this.d) {
            case 0:
                return SaveableStateHolderKt.a();
            default:
                return SaveableStateRegistryKt.a();
        }
    }
}
