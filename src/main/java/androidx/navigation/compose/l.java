/*
 * Bundles up to ten captured values and replays one of three composable calls once a Composer and
 * change mask arrive. Tag 0 rebuilds a NavHost call from a controller, a graph, a modifier, an
 * alignment and four transitions. Tag 1 rebuilds a card-details form call, and any other tag
 * rebuilds a theme wrapper call around a content function. The object fields are shared slots
 * whose type depends on the tag, so the constructor that fills them and the branch that reads them
 * must agree on the slot layout.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;

import com.stripe.android.paymentsheet.ui.BillingDetailsForm;
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt;
import com.stripe.android.paymentsheet.ui.EditCardDetailsInteractor;
import com.stripe.android.paymentsheet.ui.EditCardPayload;
import com.stripe.android.uicore.FormInsets;
import com.stripe.android.uicore.IconStyle;
import com.stripe.android.uicore.SectionStyle;
import com.stripe.android.uicore.StripeColors;
import com.stripe.android.uicore.StripeShapes;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.uicore.StripeTypography;
import com.stripe.android.uicore.elements.SectionFieldElement;

import kotlin.jvm.functions.Function1;

import callbacks.ComposableFunction2;
import functions.FunctionDelegate;

public final class l implements ComposableFunction2 {
    // Selects which captured composable body runs in invoke.
    public final int d;
    /**
     * The slots i, j, k and l take the first four objects, and their types change with the tag: i
     * holds a NavHostController under tag 0, a BillingDetailsForm under tag 1 and colors under any
     * other tag.
     */
    public final Object i;
    public final Object j;
    public final Object k;
    /**
     * The ints e and h are forwarded in every branch, and h always sits directly before the
     * Composer, while e is the fourth argument under tag 1 and sits just before h in the other
     * branches.
     */
    public final int e;
    public final Object f;
    public final Object l;
    public final Object m;
    public final Object g;
    public final Object n;
    public final int h;

    /**
     * Always sets tag 1 and fills the slots that case 1 reads: f and g take the two callbacks, l
     * takes the mutable state and m the read-only state.
     */
    public l(BillingDetailsForm billingDetailsForm, EditCardDetailsInteractor.CardDetailsState cardDetailsState, EditCardPayload payload, int number, Function1 firstCallback, MutableState mutableState, State state, Function1 secondCallback, SectionFieldElement sectionFieldElement, int changed) {
        this.d = 1;
        this.i = billingDetailsForm;
        this.j = cardDetailsState;
        this.k = payload;
        this.e = number;
        this.f = firstCallback;
        this.l = mutableState;
        this.m = state;
        this.g = secondCallback;
        this.n = sectionFieldElement;
        this.h = changed;
    }

    @Override // callbacks.ComposableFunction2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.d) {
            case 0: {
                NavHostController navController = (NavHostController) this.i;
                NavGraph graph = (NavGraph) this.j;
                Modifier modifier = (Modifier) this.k;
                Alignment alignment = (Alignment) this.l;
                // With the generic constructor, f, g, m and n receive its fifth, sixth and seventh
                // arguments and the delegate, so the transitions reach NavHostKt.l as enter, exit,
                // popEnter and popExit only if they were passed in that order.
                Function1 enterTransition = (Function1) this.f;
                Function1 exitTransition = (Function1) this.g;
                Function1 popEnterTransition = (Function1) this.m;
                Function1 popExitTransition = (Function1) this.n;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return NavHostKt.l(navController, graph, modifier, alignment, enterTransition, exitTransition, popEnterTransition, popExitTransition, this.e, this.h, composer, intValue);
            }
            case 1: {
                BillingDetailsForm billingDetailsForm = (BillingDetailsForm) this.i;
                EditCardDetailsInteractor.CardDetailsState cardDetailsState = (EditCardDetailsInteractor.CardDetailsState) this.j;
                EditCardPayload payload = (EditCardPayload) this.k;
                Function1 firstCallback = (Function1) this.f;
                MutableState mutableState = (MutableState) this.l;
                State state = (State) this.m;
                Function1 secondCallback = (Function1) this.g;
                SectionFieldElement sectionFieldElement = (SectionFieldElement) this.n;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return CardDetailsUIKt.g(billingDetailsForm, cardDetailsState, payload, this.e, firstCallback, mutableState, state, secondCallback, sectionFieldElement, this.h, composer, intValue);
            }
            default: {
                StripeColors colors = (StripeColors) this.i;
                StripeShapes shapes = (StripeShapes) this.j;
                StripeTypography typography = (StripeTypography) this.k;
                Float value = (Float) this.l;
                SectionStyle sectionStyle = (SectionStyle) this.f;
                FormInsets formInsets = (FormInsets) this.g;
                IconStyle iconStyle = (IconStyle) this.m;
                // n was stored as a FunctionDelegate and is cast here to ComposableFunction2, so
                // the delegate given for this tag must also implement that interface or the cast
                // throws.
                ComposableFunction2 content = (ComposableFunction2) this.n;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return StripeThemeKt.j(colors, shapes, typography, value, sectionStyle, formInsets, iconStyle, content, this.e, this.h, composer, intValue);
            }
        }
    }

    /**
     * The caller chooses the tag, so any value other than 0 and 1 selects the theme branch, whose
     * casts expect colors, shapes, typography and a Float in the first four slots.
     */
    public l(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, FunctionDelegate function, int firstInt, int secondInt, int classId) {
        this.d = classId;
        this.i = first;
        this.j = second;
        this.k = third;
        this.l = fourth;
        this.f = fifth;
        this.g = sixth;
        this.m = seventh;
        this.n = function;
        this.e = firstInt;
        this.h = secondInt;
    }
}
