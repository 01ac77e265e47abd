/*
 * Makes a SaveableHolder or SaveableStateRegistryWrapper callable as a no-argument
 * ComposableAction. Case 0 passes the stored target to the SaveableHolder helper, and any other
 * case passes it to the wrapper helper.
 */
package androidx.compose.runtime.saveable;

import functions.ComposableAction;

public final class c_2 implements ComposableAction {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Object e;

    public c_2(Object target, int i) {
        this.d = i;
        this.e = target;
    }

    @Override // functions.ComposableAction
    public final Object invoke() {
        switch (this.d) {
            case 0:
                return SaveableHolder.a((SaveableHolder) this.e);
            default:
                return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) this.e);
        }
    }
}
