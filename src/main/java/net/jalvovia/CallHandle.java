/*
 * Cloneable call contract: execute it or enqueue it with a Callback, cancel it, and read its
 * request and timeout.
 */
package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

public interface CallHandle extends Cloneable {
    void cancel();

    void enqueue(Callback callback);

    Response execute();

    boolean isCanceled();

    Request request();

    Timeout timeout();
}
