/*
 * Holds one mutable, initially empty ArrayList named entries per instance.
 */
package net.jalvovia;

import java.util.ArrayList;

public final class Dispatcher {
    public final ArrayList entries = new ArrayList();
}
