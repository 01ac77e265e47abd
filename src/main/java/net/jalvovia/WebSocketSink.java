package net.jalvovia;

import stream.RequestBody;

/**
 * Send and close calls each return a boolean result.
 */
public interface WebSocketSink {

    boolean close(int code, String reason);

    boolean send(String text);

    boolean send(RequestBody bytes);
}
