/*
 * Callback for YubiKeyPromptActivity that routes by index. Index 0 takes a UsbSession. It
 * increments activity.h and registers PromptRunnable 1 to decrement it on disconnect, running it
 * at once if the executor has already terminated. It then runs PromptRunnable 2 on the UI thread
 * and calls activity.a with the session and PromptRunnable 3. Any other index casts the argument
 * to Device and calls activity.a with a PromptDeviceRunnable.
 */
package ixdador.prompt;

import app.usb.UsbSession;
import callbacks.Callback;
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;
import nfc.NfcLogger;
import devices.Device;

public final class PromptResultHandler implements Callback {
    public final int index;
    public final YubiKeyPromptActivity activity;

    public PromptResultHandler(final YubiKeyPromptActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void invoke(final Object o) {
        final int index = this.index;
        final YubiKeyPromptActivity activity = this.activity;
        switch (index) {
            case 0: {
                final UsbSession usbSession = (UsbSession) o;
                // Incremented before the disconnect runnable can run, so an executor that has
                // already terminated brings h straight back down.
                ++activity.h;
                final PromptRunnable onDisconnect = new PromptRunnable(activity, 1);
                if (usbSession.executor.isTerminated()) {
                    onDisconnect.run();
                }
                else {
                    usbSession.onDisconnect = onDisconnect;
                }
                activity.runOnUiThread((Runnable)new PromptRunnable(activity, 2));
                activity.a(usbSession, new PromptRunnable(activity, 3));
                break;
            }
            default: {
                final Device device = (Device) o;
                final NfcLogger logger = YubiKeyPromptActivity.o;
                activity.a(device, new PromptDeviceRunnable(0, activity, device));
                break;
            }
        }
    }
}
