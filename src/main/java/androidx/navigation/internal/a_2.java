/*
 * Adapts one of two NavControllerImpl static checks to a one-argument Function1. The controller is
 * bound at construction, so callers pass only the destination.
 */
package androidx.navigation.internal;

import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;

// Shared predicate class; the id selects which destination check runs.
public final class a_2 implements Function1 {
    @Override
    public final Object invoke(Object destination) {
        // Id 0 routes to n, and any other id, not just 1, falls through to f. The argument is cast
        // to NavDestination, so passing anything else throws ClassCastException.
        return switch (id) {
            case 0 ->
                NavControllerImpl.n(controller, (NavDestination) destination);
            default ->
                NavControllerImpl.f(controller, (NavDestination) destination);
        };
    }

    public a_2(NavControllerImpl controller, int id) {
        this.id = id;
        this.controller = controller;
    }

    public final int id;
    public final NavControllerImpl controller;
}
