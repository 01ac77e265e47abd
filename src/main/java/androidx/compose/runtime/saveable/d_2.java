/*
 * Routes a Function1 call to one of two helpers by case number: case 0 with a
 * SaveableStateHolderImpl target, other cases with a Function1 target.
 */
package androidx.compose.runtime.saveable;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class d_2 implements Function1 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final Object e;

    public d_2(Object target, int i) {
        this.d = i;
        this.e = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.d) {
            case 0:
                return SaveableStateHolderImpl.d((SaveableStateHolderImpl) this.e, value);
            default:
                Function1 function1 = (Function1) this.e;
                // The argument order is swapped here: the value, cast to List, comes first, then
                // the stored function.
                return MapSaverKt.b((List) value, function1);
        }
    }
}
