/*
 * Interface for producing a request from a route and a response. Its static fields hold a shared
 * NoAuthenticator and a flag that is set to true once a JavaNetAuthenticator has been constructed
 * during interface initialization.
 */
package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import okhttp3.internal.authenticator.JavaNetAuthenticator;

public interface Authenticator {
    Request authenticate(Route route, Response response);

    Authenticators.NoAuthenticator NO_AUTHENTICATOR = createNone();

    static Authenticators.NoAuthenticator createNone() {
        int flags = Authenticators.DEFAULT_FLAGS;
        return new Authenticators.NoAuthenticator();
    }

    boolean javaNetAuthenticatorLoaded = loadJavaNetAuthenticator();

    static boolean loadJavaNetAuthenticator() {
        new JavaNetAuthenticator();
        return true;
    }
}
