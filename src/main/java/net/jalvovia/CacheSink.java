/*
 * Forwards writes to the editor's sink. On close, it marks the entry done under the cache lock,
 * closes the underlying sink and commits the editor. A second close, or a close after abort,
 * returns without doing anything.
 */
package net.jalvovia;

import okhttp3.Cache;
import okio.ForwardingSink;
import okio.Sink;

public final class CacheSink extends ForwardingSink {
    public final Cache cache;
    public final CacheEditorRequest entry;

    public CacheSink(Cache cacheWriter, CacheEditorRequest cacheEditorRequest, Sink sink) {
        super(sink);
        this.cache = cacheWriter;
        this.entry = cacheEditorRequest;
    }

    @Override
    public final void close() {
        try {
            Cache cacheWriter = this.cache;
            CacheEditorRequest cacheEditorRequest = this.entry;
            synchronized (cacheWriter) {
                if (cacheEditorRequest.done)
                    return;
                cacheEditorRequest.done = true;
            }
            super.close();
            this.entry.editor.commit();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
