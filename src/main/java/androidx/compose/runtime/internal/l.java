/*
 * An instance holds a selector, sixteen untyped captured values and two integer flag words, all
 * fixed at construction, and turns a later two-argument invoke call into one static call. The
 * selector picks the target. Each branch casts the sixteen captures to the types that target
 * takes, appends both stored flag words, the composer and the unboxed changed value, and returns
 * whatever the target returns. No field changes after construction, so repeated invokes always see
 * the same captures.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.LinkScreen;
import com.stripe.android.link.LinkScreenContentKt;
import com.stripe.android.link.ScreenState;
import com.stripe.android.link.ui.FullScreenContentKt;
import com.stripe.android.link.ui.LinkAppBarState;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.link.ui.wallet.WalletUiState;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.ui.core.elements.CvcController;
import com.stripe.android.uicore.elements.TextFieldController;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import functions.ComposableAction;
import functions.ComposableFunction2;

import kotlin.jvm.functions.Function1;

import state.UiStateHolder;

// Composable callback that forwards its captured arguments to one of several composables, chosen by switchId.
public final class l implements ComposableFunction2 {

    /**
     * Selects the branch in invoke. Values 0, 1 and 2 name specific targets, and every other
     * value, negative ones included, falls to the default branch. It must agree with the order and
     * types of the captures, or a cast in that branch throws ClassCastException.
     */
    public final int   switchId;
    /**
     * The sixteen captures are typed Object so one class can serve every branch. Their meaning
     * depends entirely on switchId, and invoke casts each one when it is called, not at
     * construction.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    public final Object capture4;
    public final Object capture5;
    public final Object capture6;
    public final Object capture7;
    public final Object capture8;
    public final Object capture9;
    public final Object capture10;
    public final Object capture11;
    public final Object capture12;
    public final Object capture13;
    public final Object capture14;
    public final Object capture15;
    public final Object capture16;
    /**
     * The two flag words are stored as given. Every branch passes them through unchanged as the
     * two int arguments just before the composer, and this class never reads or combines them.
     */
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Parameters arrive in capture order with switchId last. No argument is checked here, so a
     * wrongly typed capture only shows up as a ClassCastException when invoke runs the matching
     * branch.
     */
    public l(
          Object functionToInvoke,
          Object capture2,
          Object capture3,
          Object capture4,
          Object capture5,
          Object capture6,
          Object capture7,
          Object capture8,
          Object capture9,
          Object capture10,
          Object capture11,
          Object capture12,
          Object capture13,
          Object capture14,
          Object capture15,
          Object capture16,
          int changedFlags,
          int changedFlags2,
          int switchId
    ) {
        this.switchId = switchId;
        // The first parameter lands in capture1. In branch 0 it must be a ComposableLambdaImpl; in
        // the other branches it is the target's first argument.
        this.capture1 = functionToInvoke;
        this.capture2 = capture2;
        this.capture3 = capture3;
        this.capture4 = capture4;
        this.capture5 = capture5;
        this.capture6 = capture6;
        this.capture7 = capture7;
        this.capture8 = capture8;
        this.capture9 = capture9;
        this.capture10 = capture10;
        this.capture11 = capture11;
        this.capture12 = capture12;
        this.capture13 = capture13;
        this.capture14 = capture14;
        this.capture15 = capture15;
        this.capture16 = capture16;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * The first argument is the composer and the second a boxed Integer, and both are cast inside
     * each branch. A non-Integer second argument throws ClassCastException, and a null one throws
     * NullPointerException during unboxing.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Each branch of this switch expression yields the target's return value, which becomes
        // invoke's result. For example, with switchId 2, capture1 must be a Modifier and capture3
        // a LinkScreen. With switchId 7 the default branch runs and expects capture1 to be a
        // WalletUiState.
        return switch ( switchId ) {
            case 0 -> {
                // Branch 0 passes the lambda first, then captures two through sixteen uncast.
                // ComposableLambdaImpl.d therefore receives fifteen raw values, both flag words,
                // the composer and the changed int.
                ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.capture1;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield ComposableLambdaImpl.d( lambda, this.capture2, this.capture3, this.capture4, this.capture5, capture6, this.capture7, this.capture8, this.capture9, this.capture10, this.capture11, this.capture12, this.capture13, this.capture14, this.capture15, this.capture16, changedFlags, changedFlags2, $composer, $changed );
            }
            case 1 -> {
                // Branch 1 casts all sixteen captures, in order, to the types
                // LinkScreenContentKt.b takes. Function1, ComposableAction and ComposableFunction2
                // positions are interleaved, so swapping two captures of different callback types
                // makes a cast throw.
                StripeBottomSheetState p0 = (StripeBottomSheetState) this.capture1;
                ScreenState p1 = (ScreenState) this.capture2;
                LinkAppBarState p2 = (LinkAppBarState) this.capture3;
                EventReporter p3 = (EventReporter) this.capture4;
                UiStateHolder p4 = (UiStateHolder) this.capture5;
                Function1 p5 = (Function1) this.capture6;
                ComposableAction p6 = (ComposableAction) this.capture7;
                ComposableAction p7 = (ComposableAction) this.capture8;
                ComposableFunction2 p8 = (ComposableFunction2) this.capture9;
                ComposableAction p9 = (ComposableAction) this.capture10;
                Function1 p10 = (Function1) this.capture11;
                ComposableAction p11 = (ComposableAction) this.capture12;
                Function1 p12 = (Function1) this.capture13;
                Function1 p13 = (Function1) this.capture14;
                ComposableAction p14 = (ComposableAction) this.capture15;
                ComposableAction p15 = (ComposableAction) this.capture16;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield LinkScreenContentKt.b( p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, changedFlags, changedFlags2, $composer, $changed );
            }
            case 2 -> {
                // Branch 2 uses a different layout from branch 1: Modifier comes first and the
                // StripeBottomSheetState moves to capture2. The same captured values cannot serve
                // both branches without reordering.
                Modifier modifier = (Modifier) this.capture1;
                StripeBottomSheetState sheetState = (StripeBottomSheetState) this.capture2;
                LinkScreen currentScreen = (LinkScreen) this.capture3;
                LinkAppBarState linkAppBarState = (LinkAppBarState) this.capture4;
                EventReporter eventReporter = (EventReporter) this.capture5;
                ComposableAction p5 = (ComposableAction) this.capture6;
                Function1 p6 = (Function1) this.capture7;
                ComposableAction p7 = (ComposableAction) this.capture8;
                Function1 p8 = (Function1) this.capture9;
                UiStateHolder p9 = (UiStateHolder) this.capture10;
                Function1 p10 = (Function1) this.capture11;
                ComposableFunction2 p11 = (ComposableFunction2) this.capture12;
                ComposableAction p12 = (ComposableAction) this.capture13;
                Function1 p13 = (Function1) this.capture14;
                ComposableAction p14 = (ComposableAction) this.capture15;
                ComposableAction p15 = (ComposableAction) this.capture16;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield FullScreenContentKt.a( modifier, sheetState, currentScreen, linkAppBarState, eventReporter, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, changedFlags, changedFlags2, $composer, $changed );
            }
            default -> {
                // Every switchId other than 0, 1 and 2 lands here, so an unexpected selector is
                // not rejected but sent to WalletScreenKt.j. capture1 must then be a
                // WalletUiState, or the cast throws.
                WalletUiState p0 = (WalletUiState) this.capture1;
                TextFieldController cardDetailsController = (TextFieldController) this.capture2;
                CvcController p2 = (CvcController) this.capture3;
                Function1 p3 = (Function1) this.capture4;
                Function1 p4 = (Function1) this.capture5;
                Function1 p5 = (Function1) this.capture6;
                ComposableAction clearErrorMessages = (ComposableAction) this.capture7;
                ComposableAction p7 = (ComposableAction) this.capture8;
                ComposableAction p8 = (ComposableAction) this.capture9;
                ComposableAction p9 = (ComposableAction) this.capture10;
                Function1 p10 = (Function1) this.capture11;
                Function1 p11 = (Function1) this.capture12;
                Function1 p12 = (Function1) this.capture13;
                ComposableAction billingDetailsController = (ComposableAction) this.capture14;
                Function1 p14 = (Function1) this.capture15;
                Function1 p15 = (Function1) this.capture16;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                // Arguments follow capture order exactly, with the two flag words placed after the
                // sixteenth value.
                yield WalletScreenKt.j( p0, cardDetailsController, p2, p3, p4, p5, clearErrorMessages, p7, p8, p9, p10, p11, p12, billingDetailsController, p14, p15, changedFlags, changedFlags2, $composer, $changed );
            }
        };
    }
}
