/*
 * A mutable holder of a protocol Creator, a WebSocketEngine and a list of items.
 */
package net.elvilio;

import com.apollographql.apollo3.network.ws.WebSocketEngine;

import java.util.ArrayList;

public final class StateHolder {
    public Creator encoder;
    public WebSocketEngine decoder;
    public final ArrayList items = new ArrayList<>();
}
