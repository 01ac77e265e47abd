/*
 * Posts a data-track subscribed or unsubscribed notice to a RemoteParticipant$1 listener as a
 * Runnable. The overload chosen sets the selector: track before participant gives 0 and
 * subscribed, while participant before track gives 1 and unsubscribed. This is the reverse of the
 * audio task's pattern, so check the argument order against this class.
 */
package com.twilio.video;

/**
 * Runs one of two data track callbacks of {@link RemoteParticipant$1}; the constructor used picks which.
 */
public final class RemoteDataTrackEventTask implements Runnable {
    public final RemoteDataTrackPublication publication;
    public final RemoteParticipant participant;
    public final RemoteParticipant$1 listener;
    public final RemoteDataTrack track;
    public final int selector;

    /**
     * Selector 0, so run calls notifyDataTrackSubscribed.
     */
    public RemoteDataTrackEventTask(RemoteParticipant$1 listener,
                                    RemoteDataTrackPublication publication,
                                    RemoteDataTrack track,
                                    RemoteParticipant participant) {
        this.selector = 0;
        this.listener = listener;
        this.publication = publication;
        this.track = track;
        this.participant = participant;
    }

    /**
     * Selector 1; run still passes the track before the participant to the notice.
     */
    public RemoteDataTrackEventTask(RemoteParticipant$1 listener,
                                    RemoteDataTrackPublication publication,
                                    RemoteParticipant participant,
                                    RemoteDataTrack track) {
        this.selector = 1;
        this.listener = listener;
        this.publication = publication;
        this.participant = participant;
        this.track = track;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                RemoteParticipant$1.notifyDataTrackSubscribed(listener,publication,track, participant);
                return;
            default:
                RemoteParticipant$1.notifyDataTrackUnsubscribed(listener,publication,track,participant);
                return;
        }
    }
}
