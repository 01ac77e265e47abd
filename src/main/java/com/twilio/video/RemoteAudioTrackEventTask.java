/*
 * Posts an audio-track subscribed or unsubscribed notice to a RemoteParticipant$1 listener as a
 * Runnable. The two constructors take the same four values and differ only in parameter order, and
 * that order is what sets the selector. Participant before track gives 0, and track before
 * participant gives 1. run passes publication, track and participant in one fixed order whichever
 * constructor was used.
 */
package com.twilio.video;

/**
 * Runs one of two audio track callbacks of {@link RemoteParticipant$1}; the constructor used picks which.
 */
public final class RemoteAudioTrackEventTask implements Runnable {
    public final RemoteAudioTrackPublication publication;
    public final RemoteParticipant participant;
    public final RemoteParticipant$1 listener;
    public final RemoteAudioTrack track;
    public final int selector;

    /**
     * Selector 0, so run calls notifyAudioTrackSubscribed.
     */
    public RemoteAudioTrackEventTask(RemoteParticipant$1 listener,
                                     RemoteAudioTrackPublication publication,
                                     RemoteParticipant participant,
                                     RemoteAudioTrack track) {
        this.selector = 0;
        this.listener = listener;
        this.publication = publication;
        this.participant = participant;
        this.track = track;
    }

    /**
     * Selector 1: swapping the last two arguments at the call site turns the notice into
     * unsubscribed.
     */
    public RemoteAudioTrackEventTask(RemoteParticipant$1 listener,
                                     RemoteAudioTrackPublication publication,
                                     RemoteAudioTrack track,
                                     RemoteParticipant participant) {
        this.selector = 1;
        this.listener = listener;
        this.publication = publication;
        this.track = track;
        this.participant = participant;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                RemoteParticipant$1.notifyAudioTrackSubscribed(listener,publication,track, participant);
                return;
            default:
                RemoteParticipant$1.notifyAudioTrackUnsubscribed(listener,publication,track,participant);
                return;
        }
    }
}
