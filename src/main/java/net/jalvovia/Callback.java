/*
 * Receives one call's outcome: either a failure IOException or a response.
 */
package net.jalvovia;

import okhttp3.Response;

import java.io.IOException;

public interface Callback {
    void onFailure(CallHandle call, IOException e);

    void onResponse(CallHandle call, Response response) throws IOException;
}
