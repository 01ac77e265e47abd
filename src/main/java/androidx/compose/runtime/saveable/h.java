/*
 * Function1 holding only a case number. Case 0 requires a Map value for SaveableStateHolderImpl,
 * and other cases pass the value to SaverKt without a cast.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class h implements Function1 {
    // Selects which lambda body invoke runs.
    public final int d;

    public h(int i) {
        this.d = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.d) {
            case 0:
                return SaveableStateHolderImpl.a((Map) value);
            default:
                return SaverKt.b(value);
        }
    }
}
