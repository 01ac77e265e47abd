/*
 * Stores a navigator, a back-stack entry and a snapshot list when built. Each invoke passes them,
 * together with its own argument, to DialogHostKt$DialogHost$1$2.a and returns that result
 * unchanged.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;

public final class DialogHostFunction1 implements Function1 {

  public final SnapshotStateList backStack;

  public final NavBackStackEntry entry;

  public final DialogNavigator navigator;

  public DialogHostFunction1(
      final DialogNavigator navigator,
      final NavBackStackEntry entry,
      final SnapshotStateList backStack) {
    this.backStack = backStack;
    this.entry = entry;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke(final Object p1) {
    final DialogNavigator navigator = this.navigator;
    final DisposableEffectScope scope = (DisposableEffectScope) p1;
    // The arguments go in the order backStack, entry, navigator, scope, which is not field order.
    // An argument that is not a DisposableEffectScope throws ClassCastException on the cast above.
    return DialogHostKt$DialogHost$1$2.a(backStack, entry, navigator, scope);
  }
}
