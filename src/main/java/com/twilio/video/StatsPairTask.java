package com.twilio.video;

import android.util.Pair;

/**
 * Runs one of two actions on a {@link Pair}, chosen by {@code selector}.
 */
public final class StatsPairTask implements Runnable {
    public final Pair pair;
    public final int selector;

    public StatsPairTask(Pair pair, int selector) {
        this.selector = selector;
        this.pair = pair;
    }

    @Override
    public final void run() {
        // Selector 0 delivers to Room; any other value delivers through RtcStatsAdapter.
        switch (selector) {
            case 0:
                Room.deliverEmptyStats(pair);
                return;
            default:
                RtcStatsAdapter.deliverEmptyStats(pair);
                return;
        }
    }
}
