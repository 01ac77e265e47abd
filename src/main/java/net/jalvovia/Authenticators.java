/*
 * Holds DEFAULT_FLAGS, always 0, and NoAuthenticator, whose authenticate returns null for every
 * route and response.
 */
package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class Authenticators {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new Authenticators();
    }

    private Authenticators() {
    }

    public static final class NoAuthenticator implements Authenticator {

        @Override
        public final Request authenticate(Route route, Response response) {
            return null;
        }
    }
}
