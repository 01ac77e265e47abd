/*
 * Wraps a ScreenCapturer and a selector in a Runnable so that capture can be started or stopped on
 * whatever thread runs it. Selector 0 starts capture; every other value stops it.
 */
package com.twilio.video;

/**
 * Runs one of two {@link ScreenCapturer} actions, chosen by {@code selector}.
 */
public final class ScreenCapturerTask implements Runnable {
    public final int selector;
    public final ScreenCapturer capturer;

    public ScreenCapturerTask(ScreenCapturer capturer, int selector) {
        this.selector = selector;
        this.capturer = capturer;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                ScreenCapturer.startCaptureOnThread(capturer);
                return;
            default:
                ScreenCapturer.stopCaptureOnThread(capturer);
                return;
        }
    }
}
