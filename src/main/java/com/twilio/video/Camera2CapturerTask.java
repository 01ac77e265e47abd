/*
 * Wraps a Camera2Capturer and a selector in a Runnable so that starting or stopping capture can be
 * posted to the thread that should do it. Selector 0 starts capture; every other value, including
 * 1 and -1, stops it.
 */
package com.twilio.video;

/**
 * Runs one of several {@link Camera2Capturer} actions, chosen by {@code selector}.
 */
public final class Camera2CapturerTask implements Runnable {
    public final Camera2Capturer capturer;
    public final int selector;

    public Camera2CapturerTask(Camera2Capturer capturer, int selector) {
        this.selector = selector;
        this.capturer = capturer;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                Camera2Capturer.startCaptureOnThread(capturer);
                return;
            default:
                Camera2Capturer.stopCaptureOnThread(capturer);
                return;
        }
    }
}
