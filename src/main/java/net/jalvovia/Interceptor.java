/*
 * Single-method interface that produces a response from an OkHttp interceptor chain.
 */
package net.jalvovia;

import okhttp3.Response;

import java.io.IOException;

public interface Interceptor {

    Response intercept(okhttp3.Interceptor.Chain chain) throws IOException;
}
