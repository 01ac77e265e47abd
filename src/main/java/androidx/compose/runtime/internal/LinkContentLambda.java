/*
 * Holds every argument of one composable call so the call can be replayed later with the Composer
 * and Integer passed to invoke. When switchId is 0, the fifteen stored objects go to
 * ComposableLambdaImpl.k, and only the first is cast. Any other switchId sends them, each cast to
 * its Link screen type, to LinkContentKt.i in the same order. When switchId is 0, the field named
 * modifier must actually hold a ComposableLambdaImpl.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.stripe.android.link.LinkScreen;
import com.stripe.android.link.ui.LinkAppBarState;
import com.stripe.android.link.ui.LinkContentKt;

import functions.ComposableAction;
import functions.ComposableFunction2;
import functions.ComposableLambda1;

import kotlin.jvm.functions.Function1;

public final class LinkContentLambda
implements functions.ComposableFunction2 {
    public final int switchId;
    public final Object modifier;
    public final Object navController;
    public final Object appBarState;
    public final Object screenContent;
    public final Object onBack;
    public final Object onEvent;
    public final Object onDismiss;
    public final Object header;
    public final Object onAction;
    public final Object primaryButton;
    public final Object secondaryButton;
    public final Object onSelect;
    public final Object footer;
    public final Object banner;
    public final Object screen;
    /**
     * Passed unchanged to either target right after the fifteen objects.
     */
    public final int changedBits;
    /**
     * Passed right after changedBits on both routes; neither int is checked here.
     */
    public final int defaultBits;

    /**
     * The trailing ints arrive as changedBits, then defaultBits, then the selector. Swapping them
     * changes the target and the bits passed without any error.
     */
    public LinkContentLambda(Object object, Object object2, Object object3, Object object4, Object object5, Object object6, Object object7, Object object8, Object object9, Object object10, Object object11, Object object12, Object object13, Object object14, Object object15, int n, int n2, int n3) {
        this.switchId = n3;
        this.modifier = object;
        this.navController = object2;
        this.appBarState = object3;
        this.screenContent = object4;
        this.onBack = object5;
        this.onEvent = object6;
        this.onDismiss = object7;
        this.header = object8;
        this.onAction = object9;
        this.primaryButton = object10;
        this.secondaryButton = object11;
        this.onSelect = object12;
        this.footer = object13;
        this.banner = object14;
        this.screen = object15;
        this.changedBits = n;
        this.defaultBits = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Only 0 is tested; every other selector, negative included, takes the default branch.
        switch (this.switchId) {
            default: {
                // The casts run here, at call time, so a wrongly typed value given to the
                // constructor surfaces as a ClassCastException only when invoke runs.
                return LinkContentKt.i((Modifier)this.modifier, (NavHostController)this.navController, (LinkAppBarState)this.appBarState, (ComposableLambda1)this.screenContent, (Function1)this.onBack, (Function1)this.onEvent, (Function1)this.onDismiss, (ComposableFunction2)this.header, (Function1)this.onAction, (ComposableAction)this.primaryButton, (ComposableAction)this.secondaryButton, (Function1)this.onSelect, (ComposableAction)this.footer, (ComposableAction)this.banner, (LinkScreen)this.screen, this.changedBits, this.defaultBits, (Composer)object, (Integer)object2);
            }
            // The empty case 0 leaves the switch to reach the return below.
            case 0: 
        }
        return ComposableLambdaImpl.k((ComposableLambdaImpl)this.modifier, this.navController, this.appBarState, this.screenContent, this.onBack, this.onEvent, this.onDismiss, this.header, this.onAction, this.primaryButton, this.secondaryButton, this.onSelect, this.footer, this.banner, this.screen, this.changedBits, this.defaultBits, (Composer)object, (Integer)object2);
    }
}
