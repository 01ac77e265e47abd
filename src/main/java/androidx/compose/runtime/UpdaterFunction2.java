/*
 * Turns a captured Function1 into a two-argument callback. It calls Updater.a when switchId is 0
 * and Updater.b for every other value, always casting the second argument to UnitValue.
 */
package androidx.compose.runtime;

import core.UnitValue;

import kotlin.jvm.functions.Function1;

public final class UpdaterFunction2
implements functions.ComposableFunction2 {
    public final Function1 block;
    public final int switchId;

    public UpdaterFunction2(Function1 function1, int n) {
        this.switchId = n;
        this.block = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.switchId) {
            default: {
                return Updater.b(this.block, object, (UnitValue)object2);
            }
            case 0: 
        }
        return Updater.a(this.block, object, (UnitValue)object2);
    }
}
