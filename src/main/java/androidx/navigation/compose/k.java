/*
 * Holds every argument of a NavHost call so that the call can be replayed later with the Composer
 * and change mask supplied at invoke time. Each of the two constructors fixes the tag: the first
 * sets 0, which routes invoke to NavHostKt.g, and the second sets 1, which routes it to
 * NavHostKt.h. The second constructor stores the start destination and the route in swapped
 * fields, and the tag 1 branch swaps them back, so both targets receive their arguments in
 * declared order.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import callbacks.ComposableFunction2;
import types.TypeConverter;

public final class k implements ComposableFunction2 {
    // Selects which NavHost overload is invoked.
    public final int d;
    public final NavHostController e;
    public final Object s;
    public final Modifier g;
    public final Alignment h;
    public final TypeConverter f;
    public final Map i;
    public final Function1 j;
    public final Function1 k;
    public final Function1 l;
    public final Function1 m;
    public final Function1 n;
    public final Function1 o;
    /**
     * The captured ints p, q and r follow the twelve object arguments and go ahead of the
     * Composer; they are fixed at construction and are separate from the change mask passed to
     * invoke.
     */
    public final int p;
    public final int q;
    public final int r;

    public k(NavHostController navController, Object startDestination, Modifier modifier, Alignment alignment, TypeConverter route, Map typeMap, Function1 enterTransition, Function1 exitTransition, Function1 popEnterTransition, Function1 popExitTransition, Function1 sizeTransform, Function1 builder, int changed, int changed1, int defaults) {
        this.d = 0;
        this.e = navController;
        this.s = startDestination;
        this.g = modifier;
        this.h = alignment;
        this.f = route;
        this.i = typeMap;
        this.j = enterTransition;
        this.k = exitTransition;
        this.l = popEnterTransition;
        this.m = popExitTransition;
        this.n = sizeTransform;
        this.o = builder;
        this.p = changed;
        this.q = changed1;
        this.r = defaults;
    }

    @Override // callbacks.ComposableFunction2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.d) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return NavHostKt.g(this.e, this.s, this.g, this.h, this.f, this.i, this.j, this.k, this.l, this.m, this.n, this.o, this.p, this.q, this.r, composer, intValue);
            }
            default: {
                // Under tag 1, s holds the route and f holds the start destination, so f goes
                // second and s fifth; constructing with (nav, A, ..., B, ...) therefore calls
                // NavHostKt.h(nav, A, ..., B, ...).
                TypeConverter route = (TypeConverter) this.s;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                return NavHostKt.h(this.e, this.f, this.g, this.h, route, this.i, this.j, this.k, this.l, this.m, this.n, this.o, this.p, this.q, this.r, composer, intValue);
            }
        }
    }

    public k(NavHostController navController, TypeConverter startDestination, Modifier modifier, Alignment alignment, TypeConverter route, Map typeMap, Function1 enterTransition, Function1 exitTransition, Function1 popEnterTransition, Function1 popExitTransition, Function1 sizeTransform, Function1 builder, int changed, int changed1, int defaults) {
        this.d = 1;
        this.e = navController;
        this.f = startDestination;
        this.g = modifier;
        this.h = alignment;
        this.s = route;
        this.i = typeMap;
        this.j = enterTransition;
        this.k = exitTransition;
        this.l = popEnterTransition;
        this.m = popExitTransition;
        this.n = sizeTransform;
        this.o = builder;
        this.p = changed;
        this.q = changed1;
        this.r = defaults;
    }
}
