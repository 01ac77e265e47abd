/*
 * Puts a single target object and a selector into a Runnable so that a one-argument notification
 * can be posted to another thread. run casts target to the type its case names. The cases cover
 * first-frame, capture-started and capture-stopped notices for the capturer types, a direct
 * ScreenCapturer.Listener call, a latch count-down, a VideoTextureView first-frame notice, and a
 * layout request on a VideoView.
 */
package com.twilio.video;

import java.util.concurrent.CountDownLatch;

/**
 * Runs one of several single-target actions, chosen by {@code selector}.
 */
public final class ListenerDispatchTask implements Runnable {
    public final Object target;
    public final int selector;

    public ListenerDispatchTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                Camera2Capturer$1.notifyFirstFrameAvailable((Camera2Capturer$1) target);
                return;
            case 1:
                Camera2Capturer$2.notifyCaptureStarted((Camera2Capturer$2) target);
                return;
            case 2:
                Camera2Capturer$3.notifyCaptureStopped((Camera2Capturer$3) target);
                return;
            case 3:
                CameraCapturer$1.notifyFirstFrameAvailable((CameraCapturer$1) target);
                return;
            case 4:
                ScreenCapturer$2.notifyFirstFrameAvailable((ScreenCapturer$2) target);
                return;
            case 5:
                // ScreenCapturer.Listener.onFirstFrameAvailable
                ((ScreenCapturer.Listener) target).onFirstFrameAvailable();
                return;
            case 6:
                // CountDownLatch.countDown
                ((CountDownLatch) target).countDown();
                return;
            case 7:
                VideoTextureView.notifyFirstFrame((VideoTextureView) target);
                return;
            // Every selector from 8 up, and any negative one, reaches this branch, so target must
            // then be a VideoView.
            default:
                ((VideoView) target).requestLayout();
                return;
        }
    }
}
