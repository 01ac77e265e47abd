package net.elvilio;

import com.apollographql.apollo3.network.ws.WebSocketConnection;
import com.apollographql.apollo3.network.ws.WsProtocol;

import kotlinx.coroutines.CoroutineScope;

/**
 * Factory for the websocket protocol (apollo-runtime's WsProtocol) built from a connection, a listener and a
 * coroutine scope.
 */
public interface Creator extends WsProtocol.Factory {
    WsProtocol create(WebSocketConnection sessionPair, WsProtocol.Listener actionConsumer, CoroutineScope scope);

    String getName();
}
