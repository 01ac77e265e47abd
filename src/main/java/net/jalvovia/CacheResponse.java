package net.jalvovia;

/**
 * Pairs headers with a cache body. ResponseBuilder.create rejects type and length headers.
 */
public final class CacheResponse {
    public static final ResponseBuilder COMPANION = new ResponseBuilder(0);
    public final CacheBody body;
    public final Headers headers;

    public CacheResponse(Headers headers, CacheBody delegate) {
        this.headers = headers;
        this.body = delegate;
    }
}
