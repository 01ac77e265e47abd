package net.jalvovia;

import stream.Source;

/**
 * Body whose type, length and source are fixed at construction. Nothing is parsed or checked here.
 */
public final class CachedResponseBody extends ResponseBody {
    public final MediaType contentType;
    public final long contentLength;
    public final Source source;

    public CachedResponseBody(MediaType mediaType, long length, Source rawSource) {
        this.contentType = mediaType;
        this.contentLength = length;
        this.source = rawSource;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final Source source() {
        return this.source;
    }
}
