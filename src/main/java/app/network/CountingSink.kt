/*
 * Throws away written bytes while counting them, so a body can be measured by writing it here;
 * flush and close do nothing.
 */
package app.network

import okio.Buffer
import okio.Sink
import okio.Timeout

internal class CountingSink : Sink {
    var bytesWritten: Long = 0

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun write(source: Buffer, byteCount: Long) {
        // Skipping consumes the bytes from the source, as a sink must, without keeping them.
        source.skip(byteCount)
        bytesWritten += byteCount
    }

    override fun flush() {
        // NOOP
    }

    override fun close() {
        // NOOP
    }
}
