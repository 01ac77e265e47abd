/*
 * Factory for CacheResponse: create rejects headers that already carry Content-Type or
 * Content-Length, then pairs the headers with the body.
 */
package net.jalvovia;

import okhttp3.Headers;
import okhttp3.RequestBody;

public final class ResponseBuilder {
    public ResponseBuilder(int marker) {
        this();
    }

    public static CacheResponse create(Headers headers, RequestBody cacheBody) {
        String str = null;
        // Null headers pass both checks and are stored as null, while a header such as
        // Content-Type: text/plain throws.
        if ((headers != null ? headers.get("Content-Type") : null) != null)
            throw new IllegalArgumentException("Unexpected header: Content-Type");
        if ((headers != null ? headers.get("Content-Length") : str) != null)
            throw new IllegalArgumentException("Unexpected header: Content-Length");
        return new CacheResponse(headers, cacheBody);
    }

    private ResponseBuilder() {
    }
}
