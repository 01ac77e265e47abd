/*
 * Sends text or bytes, or closes with a code and reason; each call returns a boolean.
 */
package net.jalvovia;

import okio.ByteString;

public interface WebSocketSink {

    boolean close(int code, String reason);

    boolean send(String text);

    boolean send(ByteString bytes);
}
