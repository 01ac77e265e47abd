/*
 * Posts a Room$1 participant notice as a Runnable: connected for selector 0, disconnected for 1,
 * reconnecting for 2, reconnected for 3, and dominant speaker changed for any other value. Both
 * constructors fill the same fields and take the selector explicitly. They differ only in whether
 * the participant or the room comes second, so either call order builds an identical task.
 */
package com.twilio.video;

/**
 * Runs one of several {@link Room$1} participant callbacks, chosen by {@code selector}.
 */
public final class RoomParticipantTask implements Runnable {
    public final Room room;
    public final RemoteParticipant participant;
    public final Room$1 listener;
    public final int selector;

    public RoomParticipantTask(Room$1 listener,
                               RemoteParticipant participant,
                               Room room,
                               final int selector) {
        this.selector = selector;
        this.listener = listener;
        this.participant = participant;
        this.room = room;
    }

    public RoomParticipantTask(Room$1 listener,
                               Room room,
                               RemoteParticipant participant,
                               final int selector) {
        this.selector = selector;
        this.listener = listener;
        this.room = room;
        this.participant = participant;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                // Arguments go out as participant, listener, room, whichever constructor built the
                // task.
                Room$1.notifyParticipantConnected(this.participant, listener, this.room);
                return;
            case 1:
                Room$1.notifyParticipantDisconnected(this.participant, listener, this.room);
                return;
            case 2:
                Room$1.notifyParticipantReconnecting(this.participant, listener, this.room);
                return;
            case 3:
                Room$1.notifyParticipantReconnected(this.participant, listener, this.room);
                return;
            // Selector 4 and every larger or negative value report a dominant-speaker change.
            default:
                Room$1.notifyDominantSpeakerChanged(this.participant, listener, this.room);
                return;
        }
    }
}
