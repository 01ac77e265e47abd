/*
 * Lets one Runnable class carry any of five two-argument actions: a Camera2Capturer request update
 * or error, a CameraCapturer parameter update, or stats delivery to Room or to RtcStatsAdapter.
 * run casts arg0 and arg1 to the types its case expects. Arguments that don't match the selector
 * therefore fail with ClassCastException when the task runs, not when it is built.
 */
package com.twilio.video;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several two-argument actions, chosen by {@code selector}.
 */
public final class DispatchTask implements Runnable {
    public final Object arg0;
    public final Object arg1;
    public final int selector;

    public DispatchTask(int selector, Object arg0, Object arg1) {
        this.selector = selector;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                Camera2Capturer.applyCaptureRequestUpdate((Camera2Capturer) arg0, (CaptureRequestUpdater) arg1);
                return;
            case 1:
                Camera2Capturer.notifyError((Camera2Capturer) arg0, (Camera2Capturer.Exception) arg1);
                return;
            case 2:
                CameraCapturer.applyCameraParameterUpdate((CameraCapturer) arg0, (CameraParameterUpdater) arg1);
                return;
            case 3:
                Room.deliverStats((Pair) arg0, (List) arg1);
                return;
            // Selector 4 and every larger or negative value land here, and arg1 must then be an
            // ArrayList, not just any List.
            default:
                RtcStatsAdapter.deliverStats((Pair) arg0, (ArrayList) arg1);
                return;
        }
    }
}
