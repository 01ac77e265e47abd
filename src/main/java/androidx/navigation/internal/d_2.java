package androidx.navigation.internal;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import collections.DefaultConverters;
import function.ComposableAction;

public final class d_2 implements ComposableAction {
    @Override
    public final Object invoke() {
        // Id 0 returns the action's result through h; any other id calls the action here and
        // tolerates an unverified peer.
        return switch (id) {
            case 0 ->
                NavControllerImpl.h(action);
            default ->
                listOrEmpty(action);
        };
    }

    // Falls back to an empty list when the peer could not be verified.
    private static List listOrEmpty(final ComposableAction function) {
        // Only SSLPeerUnverifiedException becomes an empty list; every other exception is rethrown
        // unchanged.
        try {
            return (List) function.invoke();
        }
        catch (final Exception ex) {
            // invoke() can throw this checked exception without declaring it
            if (ex instanceof SSLPeerUnverifiedException) {
                return DefaultConverters.EMPTY;
            }
            // A non-list result is not caught here and fails the cast as ClassCastException
            // outside the try's recovery.
            throw ex;
        }
    }

    public d_2(ComposableAction action, int id) {
        this.id = id;
        this.action = action;
    }

    public final int id;
    public final ComposableAction action;
}
