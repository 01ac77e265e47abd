/*
 * Runs one of three OtpActivity updates chosen by index. Index 0 decrements activity.q and runs
 * index 2 on the UI thread only when that brings it to zero. Index 1 sets activity.l to the touch
 * string. Any other index sets it to the plug-in-or-tap string when activity.g is true, and to the
 * plug-in string otherwise.
 */
package ixdador.prompt;

import com.zenretro.app.R;
import com.yubico.yubikit.android.ui.OtpActivity;

public final class OtpRunnable implements Runnable {
    public final int index;
    public final OtpActivity activity;

    public OtpRunnable(final OtpActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int index = this.index;
        final OtpActivity activity = this.activity;
        switch (index) {
            case 0: {
                final int q = --activity.q;
                if (q == 0) {
                    activity.runOnUiThread((Runnable)new OtpRunnable(activity, 2));
                    break;
                }
                break;
            }
            case 1: {
                final int r = OtpActivity.r;
                activity.l.setText(R.string.ixdador_otp_touch);
                break;
            }
            default: {
                final int r = OtpActivity.r;
                activity.l.setText(activity.g ? R.string.ixdador_prompt_plug_in_or_tap : R.string.ixdador_prompt_plug_in);
                break;
            }
        }
    }
}
