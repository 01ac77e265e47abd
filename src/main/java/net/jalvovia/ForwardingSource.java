package net.jalvovia;

import java.io.IOException;

import stream.RawSource;
import stream.SourceWrapper;

public final class ForwardingSource extends SourceWrapper {
    public final SnapshotBody body;

    public ForwardingSource(RawSource rawSource, SnapshotBody body) {
        super(rawSource);
        this.body = body;
    }

    @Override
    public final void close() throws IOException {
        // Closes the snapshot before the wrapped source, so closing the body also releases the
        // cache entry.
        this.body.snapshot.close();
        super.close();
    }
}
