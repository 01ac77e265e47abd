/*
 * Holds two mutable ArrayLists, connections and queue, created empty per instance.
 */
package net.jalvovia;

import java.util.ArrayList;

public final class ConnectionPool {
    public final ArrayList connections = new ArrayList();
    public final ArrayList queue = new ArrayList();
}
