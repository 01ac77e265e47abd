/*
 * Holds RequestHandler.handle's state across a suspension: the SessionInfo and the RealWebSocket
 * in use, plus the result and the label.
 */
package net.elvilio;

import okhttp3.internal.ws.RealWebSocket;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WebSocketContinuation extends ContinuationImpl {

    public final RequestHandler owner;
    public i0.SessionInfo session;
    public RealWebSocket socket;
    public Object result;
    public int label;

    public WebSocketContinuation(RequestHandler owner, ContinuationImpl parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on resume, so the session and socket kept in these
        // fields carry the state.
        return owner.handle(null, null, this);
    }
}
