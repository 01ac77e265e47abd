/*
 * Source wrapper for a SnapshotBody: closing it closes the body's disk cache snapshot first, then
 * the wrapped source.
 */
package net.jalvovia;

import okio.Source;

import java.io.IOException;


public final class ForwardingSource extends okio.ForwardingSource {
    public final SnapshotBody body;

    public ForwardingSource(Source rawSource, SnapshotBody body) {
        super(rawSource);
        this.body = body;
    }

    @Override
    public final void close() throws IOException {
        this.body.snapshot.close();
        super.close();
    }
}
