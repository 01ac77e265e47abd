/*
 * A composable wrapper that captures content and a changed int. Kind 0 passes them to an effects
 * helper, and any other kind passes them to a theme wrapper, each time with the composer and the
 * incoming int.
 */
package androidx.compose.runtime;

import com.stripe.android.uicore.StripeThemeKt;

import functions.ComposableFunction2;

public final class i implements ComposableFunction2 {
   public final int d;
   public final ComposableFunction2 e;
   public final int f;

   /**
    * Parameters arrive as changed, kind, content, which differs from the field order.
    */
   public i(int changed, int kind, ComposableFunction2 content) {
      this.d = kind;
      this.e = content;
      this.f = changed;
   }

   // d selects which composable body wraps the captured content.
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.d;
      ComposableFunction2 content = this.e;
      Composer composer = (Composer)composerArg;
      int intValue = (Integer)changedArg;
      switch(kind) {
      case 0:
         return EffectsKt.a(content, this.f, composer, intValue);
      default:
         return StripeThemeKt.e(content, this.f, composer, intValue);
      }
   }
}
