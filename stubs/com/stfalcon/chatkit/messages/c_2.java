/*
 * Replacement for the chat widget library com.stfalcon.chatkit (no registry serves it): one content
 * type registered in MessageHolders.
 */
package com.stfalcon.chatkit.messages;

/** A registered content type: a = its type, b / c = incoming / outgoing holder. */
public final class c_2 {
    public final int a;
    public final MessageHolders.HolderConfig b;
    public final MessageHolders.HolderConfig c;

    public c_2(int a, MessageHolders.HolderConfig b, MessageHolders.HolderConfig c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
