/*
 * Captures a fixed argument list and replays one of four composable calls on invoke. Tags 0, 1 and
 * 2 rebuild navigation-host calls from the same controller, graph, modifier, alignment, five
 * transition functions and two ints, and differ only in whether NavHostKt.i, NavHostKt.f or
 * NavHostKt.e receives them. Any other tag replays a VerificationDialogKt.a call. The verification
 * constructor fixes the tag at 3, while the navigation constructor takes it from its caller. Most
 * fields are typed loosely because each tag reads the same slot as a different type.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;

import com.stripe.android.link.ui.verification.VerificationDialogKt;
import com.stripe.android.link.ui.verification.VerificationViewState;
import com.stripe.android.uicore.elements.OTPElement;

import kotlin.jvm.functions.Function1;

import callbacks.ComposableAction;
import callbacks.ComposableFunction2;
import functions.FunctionDelegate;

public final class n_2 implements ComposableFunction2 {
    // Selects which captured composable body runs in invoke.
    public final int d;
    /**
     * g is the only slot that every branch reads as the same type; the dialog takes it as its
     * first argument and the navigation calls take it as their third.
     */
    public final Modifier g;
    public final Object e;
    public final Object f;
    public final Object h;
    public final FunctionDelegate i;
    public final FunctionDelegate j;
    public final FunctionDelegate k;
    public final FunctionDelegate l;
    public final FunctionDelegate m;
    /**
     * n and o are the last captured values in every branch and are always passed just before the
     * Composer and the runtime change mask.
     */
    public final int n;
    public final int o;

    /**
     * Fills the slots so that e holds the view state, f the OTP element, h the first action, and i
     * through m the remaining five actions in order.
     */
    public n_2(Modifier modifier, VerificationViewState viewState, OTPElement otpElement, ComposableAction firstAction, ComposableAction secondAction, ComposableAction thirdAction, ComposableAction fourthAction, ComposableAction fifthAction, ComposableAction sixthAction, int changed, int defaults) {
        this.d = 3;
        this.g = modifier;
        this.e = viewState;
        this.f = otpElement;
        this.h = firstAction;
        this.i = secondAction;
        this.j = thirdAction;
        this.k = fourthAction;
        this.l = fifthAction;
        this.m = sixthAction;
        this.n = changed;
        this.o = defaults;
    }

    @Override // callbacks.ComposableFunction2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.d) {
            case 0: {
                // Branches 0, 1 and 2 read the same slots in the same way and differ only in the
                // target method, so any change to the slot layout has to be made in all three.
                NavHostController navController = (NavHostController) this.e;
                NavGraph graph = (NavGraph) this.f;
                Alignment alignment = (Alignment) this.h;
                Function1 enterTransition = (Function1) this.i;
                Function1 exitTransition = (Function1) this.j;
                Function1 popEnterTransition = (Function1) this.k;
                Function1 popExitTransition = (Function1) this.l;
                Function1 sizeTransform = (Function1) this.m;
                Composer composer = (Composer) composerArg;
                // changedArg must be a non-null Integer, because unboxing a null throws before the
                // navigation call is made.
                int intValue = ((Integer) changedArg).intValue();
                return NavHostKt.i(navController, graph, this.g, alignment, enterTransition, exitTransition, popEnterTransition, popExitTransition, sizeTransform, this.n, this.o, composer, intValue);
            }
            case 1: {
                NavHostController navController = (NavHostController) this.e;
                NavGraph graph = (NavGraph) this.f;
                Alignment alignment = (Alignment) this.h;
                Function1 enterTransition = (Function1) this.i;
                Function1 exitTransition = (Function1) this.j;
                Function1 popEnterTransition = (Function1) this.k;
                Function1 popExitTransition = (Function1) this.l;
                Function1 sizeTransform = (Function1) this.m;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return NavHostKt.f(navController, graph, this.g, alignment, enterTransition, exitTransition, popEnterTransition, popExitTransition, sizeTransform, this.n, this.o, composer, intValue);
            }
            case 2: {
                NavHostController navController = (NavHostController) this.e;
                NavGraph graph = (NavGraph) this.f;
                Alignment alignment = (Alignment) this.h;
                Function1 enterTransition = (Function1) this.i;
                Function1 exitTransition = (Function1) this.j;
                Function1 popEnterTransition = (Function1) this.k;
                Function1 popExitTransition = (Function1) this.l;
                Function1 sizeTransform = (Function1) this.m;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return NavHostKt.e(navController, graph, this.g, alignment, enterTransition, exitTransition, popEnterTransition, popExitTransition, sizeTransform, this.n, this.o, composer, intValue);
            }
            default: {
                VerificationViewState viewState = (VerificationViewState) this.e;
                OTPElement otpElement = (OTPElement) this.f;
                ComposableAction firstAction = (ComposableAction) this.h;
                ComposableAction secondAction = (ComposableAction) this.i;
                ComposableAction thirdAction = (ComposableAction) this.j;
                ComposableAction fourthAction = (ComposableAction) this.k;
                ComposableAction fifthAction = (ComposableAction) this.l;
                ComposableAction sixthAction = (ComposableAction) this.m;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // Unlike the navigation branches, the modifier g goes first here to match the
                // dialog's parameter order, and the two captured ints n and o still come last.
                return VerificationDialogKt.a(this.g, viewState, otpElement, firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction, this.n, this.o, composer, intValue);
            }
        }
    }

    /**
     * classId should be 0, 1 or 2 with these arguments; any other value sends invoke to the dialog
     * branch, whose casts expect a VerificationViewState in e and an OTPElement in f.
     */
    public n_2(NavHostController navController, NavGraph graph, Modifier modifier, Alignment alignment, Function1 enterTransition, Function1 exitTransition, Function1 popEnterTransition, Function1 popExitTransition, Function1 sizeTransform, int changed, int defaults, int classId) {
        this.d = classId;
        this.e = navController;
        this.f = graph;
        this.g = modifier;
        this.h = alignment;
        this.i = enterTransition;
        this.j = exitTransition;
        this.k = popEnterTransition;
        this.l = popExitTransition;
        this.m = sizeTransform;
        this.n = changed;
        this.o = defaults;
    }
}
