/*
 * ResponseBody backed by a DiskLruCache snapshot. The body is the snapshot's stream 1, buffered
 * through a ForwardingSource that closes the snapshot when the body is closed. The length and
 * media type are parsed on each call from the stored header strings.
 */
package net.jalvovia;


import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.cache.DiskLruCache;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class SnapshotBody extends ResponseBody {
    public final BufferedSource bodySource;
    public final String contentLengthHeader;
    public final String contentTypeHeader;
    public final DiskLruCache.Snapshot snapshot;

    public SnapshotBody(DiskLruCache.Snapshot snapshot, String contentTypeHeader, String contentLengthHeader) {
        this.snapshot = snapshot;
        this.contentTypeHeader = contentTypeHeader;
        this.contentLengthHeader = contentLengthHeader;
        Source source = snapshot.getSource(1);
        this.bodySource = Okio.buffer(new ForwardingSource(source, this));
    }

    @Override
    public final long contentLength() {
        long longOrDefault;
        String str = this.contentLengthHeader;
        // A missing or unparsable Content-Length gives -1: "512" gives 512, while "abc" gives -1.
        if (str != null)
            longOrDefault = Util.toLongOrDefault(str, -1L);
        else
            longOrDefault = -1L;
        return longOrDefault;
    }

    @Override
    public final MediaType contentType() {
        MediaType mediaType;
        String str = this.contentTypeHeader;
        if (str != null) {
            MediaType.Companion companion = MediaType.Companion;
            companion.getClass();
            // A malformed Content-Type such as "text" makes MediaType.get throw, and the exception
            // is caught and reported as null.
            try {
                mediaType = companion.get(str);
            } catch (IllegalArgumentException unused) {
                mediaType = null;
            }
        } else {
            mediaType = null;
        }
        return mediaType;
    }

    @Override
    public final BufferedSource source() {
        return this.bodySource;
    }
}
