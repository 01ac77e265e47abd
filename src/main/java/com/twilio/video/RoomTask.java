/*
 * Posts a Room$1 notice that needs only the room as a Runnable: connected for selector 0,
 * reconnected for 1, recording started for 2, and recording stopped for any other value. Neither
 * the listener nor the room is checked before the call.
 */
package com.twilio.video;

/**
 * Runs one of several {@link Room$1} callbacks, chosen by {@code selector}.
 */
public final class RoomTask implements Runnable {
    public final Room room;
    public final Room$1 listener;
    public final int selector;
    public RoomTask(Room$1 listener, Room room, final int selector) {
        this.selector = selector;
        this.listener = listener;
        this.room = room;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                Room$1.notifyConnected(listener,room);
                return;
            case 1:
                Room$1.notifyReconnected(listener, room);
                return;
            case 2:
                Room$1.notifyRecordingStarted(listener, room);
                return;
            default:
                Room$1.notifyRecordingStopped(listener, room);
                return;
        }
    }
}
