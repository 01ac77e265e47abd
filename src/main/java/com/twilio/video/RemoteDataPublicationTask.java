/*
 * Posts a data-publication notice to a RemoteParticipant$1 listener as a Runnable, passing on the
 * stored listener, publication and participant. Selector 0 reports the publication as published;
 * every other value, not only 1, reports it as unpublished.
 */
package com.twilio.video;

/**
 * Runs one of two data publication callbacks of {@link RemoteParticipant$1}, chosen by {@code selector}.
 */
public final class RemoteDataPublicationTask implements Runnable {
    public final RemoteDataTrackPublication publication;
    public final RemoteParticipant participant;
    public final RemoteParticipant$1 listener;
    public final int selector;

    public RemoteDataPublicationTask(RemoteParticipant$1 listener,
                                     RemoteDataTrackPublication publication,
                                     RemoteParticipant participant,
                                     int selector) {
        this.selector = selector;
        this.listener = listener;
        this.publication = publication;
        this.participant = participant;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                RemoteParticipant$1.notifyDataTrackPublished(listener,publication,participant);
                return;
            // A selector of 2 or -1 also reports unpublished, so a mistyped value becomes a
            // removal notice.
            default:
                RemoteParticipant$1.notifyDataTrackUnpublished(listener,publication,participant);
                return;
        }
    }
}
