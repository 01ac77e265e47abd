/*
 * A no-argument supplier that captures a target object. Kinds 0 and 1 call two ComposerImpl
 * helpers on it, and any other kind calls a Recomposer helper, so the target's type must match the
 * kind or the cast throws.
 */
package androidx.compose.runtime;

import functions.ComposableAction;

public final class b_2 implements ComposableAction {
   public final int d;
   public final Object e;

   public b_2(Object target, int kind) {
      this.d = kind;
      this.e = target;
   }

   // d selects which supplier body runs on the captured target.
   @Override
   public final Object invoke() {
      switch(this.d) {
      case 0:
         return ComposerImpl.d((ComposerImpl)this.e);
      case 1:
         return ComposerImpl.b((ComposerImpl)this.e);
      default:
         return Recomposer.d((Recomposer)this.e);
      }
   }
}
