/*
 * An immutable pair that joins a SessionInfo with a WebSocketSink; both fields are set only in the
 * constructor.
 */
package net.elvilio;

import i0.SessionInfo;

import net.jalvovia.WebSocketSink;

public final class SessionPair {
    
    public final SessionInfo session;
    public final WebSocketSink frame;

    public SessionPair(SessionInfo session, WebSocketSink frame) {
        this.session = session;
        this.frame = frame;
    }
}
