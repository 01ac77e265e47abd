/*
 * Sends a two-argument call to one of three static targets chosen by switchId, passing the single
 * captured value first and both call arguments after it.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.snapshots.Snapshot;

import flows.SnapshotChangeSink;

import java.util.Set;

public final class SwitchFunction2
implements functions.ComposableFunction2 {
    public final Object first;
    public final int switchId;

    /**
     * The selector comes last here. 0 reaches the Recomposer target, 1 the snapshot-flow target,
     * and anything else the ComposerKt default.
     */
    public SwitchFunction2(Object object, int n) {
        this.switchId = n;
        this.first = object;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.switchId) {
            default: {
                // Needs first to be a RememberManager and the first call argument to be an
                // Integer.
                return ComposerKt.a((RememberManager)this.first, (Integer)object, object2);
            }
            case 1: {
                return SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1.a((SnapshotChangeSink)this.first, (Set)object, (Snapshot)object2);
            }
            case 0: 
        }
        return Recomposer$recompositionRunner$2.a((Recomposer)this.first, (Set)object, (Snapshot)object2);
    }
}
