/*
 * Pairs a header set with a body; COMPANION is a ResponseBuilder, whose static create checks the
 * headers first.
 */
package net.jalvovia;

import okhttp3.Headers;
import okhttp3.RequestBody;

public final class CacheResponse {
    public static final ResponseBuilder COMPANION = new ResponseBuilder(0);
    public final RequestBody body;
    public final Headers headers;

    public CacheResponse(Headers headers, RequestBody delegate) {
        this.headers = headers;
        this.body = delegate;
    }
}
