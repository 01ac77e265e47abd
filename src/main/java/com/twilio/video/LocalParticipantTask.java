/*
 * Posts a two-argument listener callback as a Runnable. It covers track-published and
 * network-quality events for LocalParticipant$1, message and network-quality events for
 * RemoteDataTrack$1 and RemoteParticipant$1, and a JSON event for Room$1. The fields are untyped
 * and run casts them case by case, so every caller must place the arguments in the order its case
 * reads them.
 */
package com.twilio.video;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Runs one of several listener callbacks with two arguments, chosen by {@code selector}.
 */
public final class LocalParticipantTask implements Runnable {
    public final Object listener;
    public final Object arg0;
    public final Object arg1;
    public final int selector;

    /**
     * Fixes the selector at 1 and stores the participant in arg1 and the quality level in arg0,
     * the reverse of the parameter order, because case 1 reads them that way round.
     */
    public LocalParticipantTask(LocalParticipant$1 listener,
                                LocalParticipant localParticipant,
                                NetworkQualityLevel networkQualityLevel) {
        selector = 1;
        this.listener = listener;
        this.arg1 = localParticipant;
        this.arg0 = networkQualityLevel;
    }

    public LocalParticipantTask(Object listener, Object arg0, Object arg1, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                LocalParticipant$1.notifyDataTrackPublished((LocalParticipant$1) listener,
                        (LocalDataTrackPublication) arg0,
                        (LocalParticipant) arg1);
                return;
            case 1:
                LocalParticipant$1.notifyNetworkQualityLevelChanged((LocalParticipant$1) listener,
                        (LocalParticipant) arg1,
                        (NetworkQualityLevel) arg0);
                return;
            case 2:
                LocalParticipant$1.notifyVideoTrackPublished((LocalParticipant$1) listener,
                        (LocalVideoTrackPublication) arg0,
                        (LocalParticipant) arg1);
                return;
            case 3:
                LocalParticipant$1.notifyAudioTrackPublished((LocalParticipant$1) listener,
                        (LocalAudioTrackPublication) arg0,
                        (LocalParticipant) arg1);
                return;
            case 4:
                RemoteDataTrack$1.notifyBufferMessage((RemoteDataTrack$1) listener,
                        (RemoteDataTrack) arg0,
                        (ByteBuffer) arg1);
                return;
            case 5:
                RemoteDataTrack$1.notifyStringMessage((RemoteDataTrack$1) listener,
                        (RemoteDataTrack) arg0,
                        (String) arg1);
                return;
            // Case 6 reads the participant from arg0 and the level from arg1, the opposite of case
            // 1, so it has to be built with the four-argument constructor in that order.
            case 6:
                RemoteParticipant$1.notifyNetworkQualityLevelChanged((RemoteParticipant$1) listener,
                        (RemoteParticipant) arg0,
                        (NetworkQualityLevel) arg1);
                return;
            // Selector 7 and any larger or negative value deliver a Room JSON event.
            default:
                Room$1.notifyJsonEvent((Room$1) listener,
                          (Room) arg0,
                          (JSONObject) arg1);
                return;
        }
    }
}
