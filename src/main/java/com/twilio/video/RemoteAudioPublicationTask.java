/*
 * Posts one of four audio-publication notices to a RemoteParticipant$1 listener as a Runnable:
 * published for selector 0, unpublished for 1, enabled for 2, and disabled for any other value.
 * The typed final fields pass the same listener, publication and participant to whichever notice
 * runs, and none is checked for null first.
 */
package com.twilio.video;

/**
 * Runs one of several audio publication callbacks of {@link RemoteParticipant$1}, chosen by {@code selector}.
 */
public final class RemoteAudioPublicationTask implements Runnable {
    public final RemoteAudioTrackPublication publication;
    public final RemoteParticipant participant;
    public final RemoteParticipant$1 listener;
    public final int selector;

    public RemoteAudioPublicationTask(RemoteParticipant$1 listener,
                                      RemoteAudioTrackPublication publication,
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
                RemoteParticipant$1.notifyAudioTrackPublished(listener,publication,participant);
                return;
            case 1:
                RemoteParticipant$1.notifyAudioTrackUnpublished(listener,publication,participant);
                return;
            case 2:
                RemoteParticipant$1.notifyAudioTrackEnabled(listener,publication,participant);
                return;
            // Selectors 3, 4 and -1 all land here, since only 0, 1 and 2 are matched.
            default:
                RemoteParticipant$1.notifyAudioTrackDisabled(listener,publication,participant);
                return;
        }
    }
}
