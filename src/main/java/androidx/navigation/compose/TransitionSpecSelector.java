/*
 * Maps one argument to a result through one of fourteen targets, picked by a branch fixed at
 * construction. Branch 0 expects CreationExtras and branch 7 a NavBackStackEntry. Every other
 * branch expects an AnimatedContentTransitionScope and calls a NavHostKt method.
 */
package androidx.navigation.compose;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;

public final class TransitionSpecSelector implements Function1 {

  /**
   * Values 0 to 12 select their own case. Branch 13 and any other value, negative ones included,
   * go to NavHostKt.o.
   */
  public final int branch;

  public TransitionSpecSelector(final int branch) {
    this.branch = branch;
  }

  @Override
  public final Object invoke(final Object p1) {
    // The argument is cast separately in each case. Passing a scope to branch 0 or 7, or anything
    // but a scope to the other branches, throws ClassCastException.
    switch (branch) {
      case 0:
        return NavBackStackEntryProviderKt.a((CreationExtras) p1);
      case 1:
        return NavHostKt.t((AnimatedContentTransitionScope) p1);
      case 2:
        return NavHostKt.s((AnimatedContentTransitionScope) p1);
      case 3:
        return NavHostKt.q((AnimatedContentTransitionScope) p1);
      case 4:
        return NavHostKt.j((AnimatedContentTransitionScope) p1);
      case 5:
        return NavHostKt.y((AnimatedContentTransitionScope) p1);
      case 6:
        return NavHostKt.A((AnimatedContentTransitionScope) p1);
      case 7:
        return NavHostKt.c((NavBackStackEntry) p1);
      case 8:
        return NavHostKt.w((AnimatedContentTransitionScope) p1);
      case 9:
        return NavHostKt.k((AnimatedContentTransitionScope) p1);
      case 10:
        return NavHostKt.p((AnimatedContentTransitionScope) p1);
      case 11:
        return NavHostKt.a((AnimatedContentTransitionScope) p1);
      case 12:
        return NavHostKt.B((AnimatedContentTransitionScope) p1);
      default:
        return NavHostKt.o((AnimatedContentTransitionScope) p1);
    }
  }
}
