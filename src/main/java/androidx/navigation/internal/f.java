/*
 * Wraps a NavDeepLink as a Function1 that forwards its String argument, with the link, to one of
 * two NavDestinationImpl static methods.
 */
package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    @Override
    public final Object invoke(Object argument) {
        // Id 0 calls d, and every other id calls c.
        return switch (id) {
            case 0 ->
                NavDestinationImpl.d(link, (String) argument);
            default ->
                NavDestinationImpl.c(link, (String) argument);
        };
    }

    public f(NavDeepLink link, int id) {
        this.id = id;
        this.link = link;
    }

    public final int id;
    public final NavDeepLink link;
}
