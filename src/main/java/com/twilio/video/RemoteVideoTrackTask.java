/*
 * Posts a video-track switched-off or switched-on notice to a RemoteParticipant$1 listener as a
 * Runnable, carrying the track itself rather than a publication. Selector 0 reports switched off;
 * any other value reports switched on, so 1 and 5 behave alike.
 */
package com.twilio.video;

/**
 * Runs one of two video track callbacks of {@link RemoteParticipant$1}, chosen by {@code selector}.
 */
public final class RemoteVideoTrackTask implements Runnable {
    public final RemoteVideoTrack track;
    public final RemoteParticipant participant;
    public final RemoteParticipant$1 listener;
    public final int selector;

    public RemoteVideoTrackTask(RemoteParticipant$1 listener,
                                RemoteVideoTrack track,
                                RemoteParticipant participant,
                                int selector) {
        this.selector = selector;
        this.listener = listener;
        this.track = track;
        this.participant = participant;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                RemoteParticipant$1.notifyVideoTrackSwitchedOff(listener,track,participant);
                return;
            default:
                RemoteParticipant$1.notifyVideoTrackSwitchedOn(listener,track,participant);
                return;
        }
    }
}
