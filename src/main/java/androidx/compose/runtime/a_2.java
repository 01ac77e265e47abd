/*
 * A no-argument supplier whose kind code picks the body. Kind 0 calls the monotonic frame clock
 * helper, and any other value calls the computed composition local helper.
 */
package androidx.compose.runtime;

import functions.ComposableAction;

public final class a_2 implements ComposableAction {
   public final int d;

   public a_2(int kind) {
      this.d = kind;
   }

   // d selects which supplier body runs.
   @Override
   public final Object invoke() {
      switch(this.d) {
      case 0:
         return ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
      default:
         return ComputedProvidableCompositionLocal.a();
      }
   }
}
