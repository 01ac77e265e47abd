/*
 * A one-argument callback that captures an owner, with the kind choosing one of eleven bodies (0
 * to 9 plus the default). Each body casts the owner, and usually the argument, to its expected
 * type, so a mismatched kind throws ClassCastException.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import kotlin.jvm.functions.Function1;

public final class j implements Function1 {
   public final int d;
   public final Object e;

   public j(Object owner, int kind) {
      this.d = kind;
      this.e = owner;
   }

   // d selects which callback body runs on the captured owner and argument.
   @Override
   public final Object invoke(Object argument) {
      switch(this.d) {
      case 0:
         return NestedContentMap.a((MovableContentStateReference)this.e, (NestedMovableContent)argument);
      case 1:
         return SnapshotStateKt__SnapshotFlowKt$snapshotFlow$1.g((MutableScatterSet)this.e, argument);
      case 2:
         return ComposerImpl.c(this.e, argument);
      // Sort key for MovableContentState.extractNestedStates: it maps a reference to its anchor's
      // index in the owner's slot table.
      case 3:
         return MovableContentState.a((MovableContentState)this.e, (MovableContentStateReference)argument);
      case 4:
         return Recomposer.a((ControlledComposition)this.e, argument);
      case 5:
         return Recomposer.g((Recomposer)this.e, (Throwable)argument);
      // Kinds 6 to 9 expect the argument boxed as Double, Float, Integer or Long respectively. The
      // default accepts any object.
      case 6:
         return SnapshotMutableDoubleStateImpl.b((SnapshotMutableDoubleStateImpl)this.e, (Double)argument);
      case 7:
         return SnapshotMutableFloatStateImpl.b((SnapshotMutableFloatStateImpl)this.e, (Float)argument);
      case 8:
         return SnapshotMutableIntStateImpl.b((SnapshotMutableIntStateImpl)this.e, (Integer)argument);
      case 9:
         return SnapshotMutableLongStateImpl.b((SnapshotMutableLongStateImpl)this.e, (Long)argument);
      default:
         return SnapshotMutableStateImpl.b((SnapshotMutableStateImpl)this.e, argument);
      }
   }
}
