/*
 * Posts a Room$1 notice that carries a TwilioException as a Runnable: connect failure for selector
 * 0, disconnected for 1, and reconnecting for any other value. The listener, room and exception
 * are stored as given and passed on in that order.
 */
package com.twilio.video;

/**
 * Runs one of several {@link Room$1} callbacks carrying an exception, chosen by {@code selector}.
 */
public final class RoomExceptionTask implements Runnable {
    public final Room room;
    public final Room$1 listener;
    public final TwilioException exception;
    public final int selector;

    public RoomExceptionTask(Room$1 listener,
                             Room room,
                             TwilioException exception,
                             final int selector) {
        this.selector = selector;
        this.listener = listener;
        this.room = room;
        this.exception = exception;

    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                Room$1.notifyConnectFailure(listener,room,exception);
                return;
            case 1:
                Room$1.notifyDisconnected(listener, room,exception);
                return;
            // Selector 2 and every unmatched value, negative ones included, report reconnecting.
            default:
                Room$1.notifyReconnecting(listener, room,exception);
                return;
        }
    }
}
