package net.jalvovia;

import java.io.IOException;

public interface Interceptor {

    /**
     * Returns the response for the chain's request and may throw IOException.
     */
    Response intercept(Chain chain) throws IOException;
}
