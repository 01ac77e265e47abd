/*
 * Posts a video-track subscribed or unsubscribed notice to a RemoteParticipant$1 listener as a
 * Runnable. The overload chosen sets the selector: participant before track gives 0 and
 * subscribed, while track before participant gives 1 and unsubscribed. Unlike the audio and data
 * tasks, run passes the participant before the track to both notices.
 */
package com.twilio.video;

/**
 * Runs one of two video track callbacks of {@link RemoteParticipant$1}; the constructor used picks which.
 */
public final class RemoteVideoTrackEventTask implements Runnable {
    public final RemoteVideoTrackPublication publication;
    public final RemoteParticipant participant;
    public final RemoteParticipant$1 listener;
    public final RemoteVideoTrack track;
    public final int selector;

    /**
     * Selector 0, so run calls notifyVideoTrackSubscribed.
     */
    public RemoteVideoTrackEventTask(RemoteParticipant$1 listener,
                                     RemoteVideoTrackPublication publication,
                                     RemoteParticipant participant,
                                     RemoteVideoTrack track) {
        this.selector = 0;
        this.listener = listener;
        this.publication = publication;
        this.track = track;
        this.participant = participant;
    }

    /**
     * Selector 1: the same four values with track and participant swapped at the call site give
     * the unsubscribed notice.
     */
    public RemoteVideoTrackEventTask(RemoteParticipant$1 listener,
                                     RemoteVideoTrackPublication publication,
                                     RemoteVideoTrack track,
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
                RemoteParticipant$1.notifyVideoTrackSubscribed(listener,publication,participant,track);
                return;
            default:
                RemoteParticipant$1.notifyVideoTrackUnsubscribed(listener,publication,participant,track);
                return;
        }
    }
}
