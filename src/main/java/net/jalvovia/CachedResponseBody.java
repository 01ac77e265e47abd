/*
 * ResponseBody that returns the media type, length and buffered source given to its constructor,
 * unchanged, without reading them.
 */
package net.jalvovia;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class CachedResponseBody extends ResponseBody {
    public final MediaType contentType;
    public final long contentLength;
    public final BufferedSource source;

    /**
     * Nothing is checked here: a null media type or a length of -1 passes straight through to
     * callers.
     */
    public CachedResponseBody(MediaType mediaType, long length, BufferedSource rawSource) {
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
    public final BufferedSource source() {
        return this.source;
    }
}
