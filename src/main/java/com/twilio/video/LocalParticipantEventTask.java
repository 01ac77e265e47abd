/*
 * Holds a listener, three untyped arguments and a selector so that a callback needing three values
 * can run later, on whatever thread executes the task. Cases 0 to 2 report a failed publication of
 * a video, data or audio track to a LocalParticipant$1 listener. Cases 3, 5 and 6 report a
 * priority change to a RemoteParticipant$1 listener. Case 4, case 7 and the default report a
 * failed subscription to the same kind of listener. Nothing is cast until run, so the argument
 * order must match the selector.
 */
package com.twilio.video;

/**
 * Runs one of several listener callbacks with three arguments, chosen by {@code selector}.
 */
public final class LocalParticipantEventTask implements Runnable {
    /**
     * Declared as Object because, depending on the selector, it holds either a LocalParticipant$1
     * or a RemoteParticipant$1.
     */
    public final Object listener;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final int selector;

    public LocalParticipantEventTask(Object listener,
                                     Object arg0,
                                     Object arg1,
                                     Object arg2,
                                     int selector) {
        this.selector = selector;
        this.listener = listener;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                LocalParticipant$1.notifyVideoTrackPublicationFailed((LocalParticipant$1) listener,
                        (LocalParticipant) arg0,
                        (LocalVideoTrack) arg1,
                        (TwilioException) arg2);
                return;
            case 1:
                LocalParticipant$1.notifyDataTrackPublicationFailed((LocalParticipant$1) listener,
                        (LocalParticipant) arg0,
                        (LocalDataTrack) arg1,
                        (TwilioException) arg2);
                return;
            case 2:
                LocalParticipant$1.notifyAudioTrackPublicationFailed((LocalParticipant$1) listener,
                        (LocalParticipant) arg0,
                        (LocalAudioTrack) arg1,
                        (TwilioException) arg2);
                return;
            // Priority cases take the publication in arg0, the new TrackPriority in arg1 and the
            // participant in arg2. The subscription-failure cases put the participant in arg1 and
            // the exception in arg2. Building one kind with the other kind's order throws
            // ClassCastException in run.
            case 3:
                RemoteParticipant$1.notifyDataTrackPriorityChanged((RemoteParticipant$1) listener,
                        (RemoteDataTrackPublication) arg0,
                        (TrackPriority) arg1,
                        (RemoteParticipant) arg2);
                return;
            case 4:
                RemoteParticipant$1.notifyVideoTrackSubscriptionFailed((RemoteParticipant$1) listener,
                        (RemoteVideoTrackPublication) arg0,
                        (RemoteParticipant) arg1,
                        (TwilioException) arg2);
                return;
            case 5:
                RemoteParticipant$1.notifyVideoTrackPriorityChanged((RemoteParticipant$1) listener,
                        (RemoteVideoTrackPublication) arg0,
                        (TrackPriority) arg1,
                        (RemoteParticipant) arg2);
                return;
            case 6:
                RemoteParticipant$1.notifyAudioTrackPriorityChanged((RemoteParticipant$1) listener,
                        (RemoteAudioTrackPublication) arg0,
                        (TrackPriority) arg1,
                        (RemoteParticipant) arg2);
                return;
            case 7:
                RemoteParticipant$1.notifyAudioTrackSubscriptionFailed((RemoteParticipant$1) listener,
                        (RemoteAudioTrackPublication) arg0,
                        (RemoteParticipant) arg1,
                        (TwilioException) arg2);
                return;
            // Selector 8 and above, or any negative value, reaches the data-track subscription
            // failure; no value is rejected.
            default:
                RemoteParticipant$1.notifyDataTrackSubscriptionFailed((RemoteParticipant$1) listener,
                        (RemoteDataTrackPublication) arg0,
                        (RemoteParticipant) arg1,
                        (TwilioException) arg2);
                return;
        }
    }
}
