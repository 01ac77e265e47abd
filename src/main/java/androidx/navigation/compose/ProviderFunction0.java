/*
 * Produces a value on demand from one stored source. Branch 0 treats the source as a Context for
 * NavHostControllerKt__NavHostController_androidKt.a, and any other branch treats it as a State
 * for NavHostKt.D.
 */
package androidx.navigation.compose;

import android.content.Context;

import androidx.compose.runtime.State;

import functions.ComposableAction;

public final class ProviderFunction0 implements ComposableAction {

  public final int branch;

  public final Object source;

  public ProviderFunction0(final Object source, final int branch) {
    this.branch = branch;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    // The source is cast only here, so a source whose type does not fit its branch fails with
    // ClassCastException when invoked, not when constructed.
    switch (branch) {
      case 0:
        return NavHostControllerKt__NavHostController_androidKt.a((Context) source);
      default:
        return NavHostKt.D((State) source);
    }
  }
}
