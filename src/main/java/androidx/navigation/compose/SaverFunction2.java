/*
 * A stateless two-argument function that casts its arguments to SaverScope and NavHostController,
 * then returns NavHostControllerKt__NavHostController_androidKt.c applied to them.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.navigation.NavHostController;

import functions.ComposableFunction2;

public final class SaverFunction2 implements ComposableFunction2 {

  @Override
  public final Object invoke(final Object p1, final Object p2) {
    return NavHostControllerKt__NavHostController_androidKt.c(
        (SaverScope) p1, (NavHostController) p2);
  }
}
