/*
 * Packs five one-argument callbacks into one class. Each instance stores two objects, a boolean
 * and a branch number. Invoke uses the branch to pick the target, casts the stored objects and its
 * argument to that target's types, and forwards them with the flag. The fields are final, so an
 * instance always calls the same target. A stored object whose type does not fit its branch is
 * only caught, as a ClassCastException, when invoke runs.
 */
package androidx.navigation.compose;

import android.content.Context;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.navigation.NavBackStackEntry;

import com.google.android.gms.wallet.button.PayButton;
import com.stripe.android.link.ui.inline.LinkInlineSignupKt;
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.uicore.elements.TextFieldUIKt;
import com.stripe.android.uicore.text.HtmlKt;

import functions.ComposableAction;

import java.util.List;

import kotlin.jvm.functions.Function1;

import signup.InlineSignupController;

public final class SwitchedFunction1 implements Function1 {

  /**
   * Branches 0 to 3 have their own case. Any other value, negative ones included, falls to the
   * HtmlKt.f case.
   */
  public final int branch;

  public final Object first;

  /**
   * Passed unchanged to every target, but its position among the arguments differs: it is second
   * for branches 0 and 3 and first for branches 1, 2 and the default.
   */
  public final boolean flag;

  public final Object second;

  public SwitchedFunction1(
      final Object first, final boolean flag, final Object second, final int branch) {
    this.branch = branch;
    this.first = first;
    this.flag = flag;
    this.second = second;
  }

  @Override
  public final Object invoke(final Object p1) {
    switch (branch) {
      case 0:
        {
          final NavBackStackEntry first = (NavBackStackEntry) this.first;
          final List second = (List) this.second;
          final DisposableEffectScope scope = (DisposableEffectScope) p1;
          return DialogHostKt.a(first, flag, second, scope);
        }
      case 1:
        {
          final InlineSignupController first = (InlineSignupController) this.first;
          final BringIntoViewRequester second = (BringIntoViewRequester) this.second;
          final FocusState state = (FocusState) p1;
          return LinkInlineSignupKt.k(flag, first, second, state);
        }
      case 2:
        {
          // A cast to Integer accepts null, so a null first value reaches GooglePayButtonKt.g as
          // it is.
          final Integer first = (Integer) this.first;
          final ComposableAction second = (ComposableAction) this.second;
          final PayButton button = (PayButton) p1;
          return GooglePayButtonKt.g(flag, first, second, button);
        }
      case 3:
        {
          final Context first = (Context) this.first;
          final State second = (State) this.second;
          final SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) p1;
          return TextFieldUIKt.r(first, flag, second, receiver);
        }
      default:
        {
          final ComposableAction first = (ComposableAction) this.first;
          final Context second = (Context) this.second;
          // In this case the invoke argument must be a whole List, not a single element.
          final List list = (List) p1;
          return HtmlKt.f(flag, first, second, list);
        }
    }
  }

  /**
   * Fills the same four fields as the other constructor; only the position of the boolean
   * parameter differs. Either one can be used for any branch, and the resulting instances behave
   * alike.
   */
  public SwitchedFunction1(
      final boolean flag, final Object first, final Object second, final int branch) {
    this.branch = branch;
    this.flag = flag;
    this.first = first;
    this.second = second;
  }
}
