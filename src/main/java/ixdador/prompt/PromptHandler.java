/*
 * Abstract handler whose subclasses implement handle for a channel and request.
 */
package ixdador.prompt;

import android.content.Intent;

import channels.Channel;
import requests.Request;

public abstract class PromptHandler {
    static {
        new Intent();
    }

    public abstract void handle(final Channel channel, final Request request);
}
