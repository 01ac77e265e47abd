/*
 * Callback that routes by index. Index 0 takes a UsbSession for an OtpActivity. It increments
 * activity.q, arranges for OtpRunnable 0 to decrement it on disconnect, and runs OtpRunnable 1 on
 * the UI thread. Index 1 replies to the Callback it is given with an OtpResult holding the stored
 * OtpSession and null. Any other index forwards the argument, cast to OtpResult, to the stored
 * Callback.
 */
package ixdador.prompt;

import app.usb.UsbSession;
import com.yubico.yubikit.android.ui.OtpActivity;
import callbacks.Callback;
import callbacks.OtpResult;
import otp.OtpSession;

public final class OtpResultHandler implements Callback {
    public final Object value;
    public final int index;

    public OtpResultHandler(final Object value, final int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final void invoke(final Object o) {
        final int i = this.index;
        final Object value = this.value;
        switch (i) {
            case 0: {
                final OtpActivity otpActivity = (OtpActivity) value;
                final UsbSession usbSession = (UsbSession) o;
                ++otpActivity.q;
                final OtpRunnable otpRunnable = new OtpRunnable(otpActivity, 0);
                // If the session's executor has already terminated, the decrement runs at once, so
                // the increment above is undone immediately.
                if (usbSession.executor.isTerminated()) {
                    otpRunnable.run();
                }
                else {
                    usbSession.onDisconnect = otpRunnable;
                }
                otpActivity.runOnUiThread((Runnable)new OtpRunnable(otpActivity, 1));
                break;
            }
            case 1: {
                final OtpSession otpSession = (OtpSession) value;
                ((Callback) o).invoke(new OtpResult(otpSession, null));
                break;
            }
            default: {
                final Callback callback = (Callback) value;
                callback.invoke((OtpResult) o);
                break;
            }
        }
    }
}
