/*
 * Wraps a CameraCapturer and a selector in a Runnable so that starting or stopping capture can be
 * posted to the thread that should do it. Selector 0 starts capture; every other value, including
 * 1 and -1, stops it.
 */
package com.twilio.video;

/**
 * Runs one of several {@link CameraCapturer} actions, chosen by {@code selector}.
 */
public final class CameraCapturerTask implements Runnable {
    public final int selector;
    public final CameraCapturer capturer;

    public CameraCapturerTask(CameraCapturer capturer, int selector) {
        this.selector = selector;
        this.capturer = capturer;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                CameraCapturer.startCaptureOnThread(capturer);
                return;
            default:
                CameraCapturer.stopCaptureOnThread(capturer);
                return;
        }
    }
}
