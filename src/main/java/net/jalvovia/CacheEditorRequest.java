/*
 * Writes one cache entry through a DiskLruCache editor. body() returns a CacheSink over the
 * editor's stream 1. The shared done flag, guarded by the Cache's lock, lets only one of two paths
 * run: commit, when the sink is closed, or abort.
 */
package net.jalvovia;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.DiskLruCache;

import okio.Sink;

public final class CacheEditorRequest implements CacheRequest {
    public final Cache cache;
    public final CacheSink cacheSink;
    public boolean done;
    public final DiskLruCache.Editor editor;
    public final Sink sink;

    public CacheEditorRequest(Cache cacheWriter, DiskLruCache.Editor editor) {
        this.cache = cacheWriter;
        this.editor = editor;
        this.sink = editor.newSink(1);
        this.cacheSink = new CacheSink(cacheWriter, this, this.sink);
    }

    @Override
    public final void abort() {
        boolean z;
        // The flag is tested and set under the cache lock, while closing the sink and aborting the
        // editor happen after the lock is released.
        synchronized (this.cache) {
            if (this.done) {
                z = false;
            } else {
                z = true;
                this.done = true;
            }
        }
        if (z) {
            Util.closeQuietly(this.sink);
            try {
                this.editor.abort();
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public final Sink body() {
        return this.cacheSink;
    }
}
