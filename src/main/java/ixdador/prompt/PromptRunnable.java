/*
 * Runs one of five YubiKeyPromptActivity steps chosen by index. Indexes 0 and 2 set activity.l to
 * the remove and wait strings. Index 1 decrements activity.h and runs index 4 on the UI thread at
 * zero. Index 3 finishes the activity only when activity.i is true. Index 4 and any other value
 * pick the plug-in-or-tap or plug-in string by activity.g.
 */
package ixdador.prompt;

import com.zenretro.app.R;
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

public final class PromptRunnable implements Runnable {
    public final YubiKeyPromptActivity activity;
    public final int index;

    public PromptRunnable(final YubiKeyPromptActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int index = this.index;
        final YubiKeyPromptActivity activity = this.activity;
        switch (index) {
            case 0: {
                activity.l.setText(R.string.ixdador_prompt_remove);
                return;
            }
            case 1: {
                // With two sessions open, h goes from 2 to 1 to 0, and only the final decrement
                // resets the text.
                final int h = --activity.h;
                if (h == 0) {
                    activity.runOnUiThread((Runnable)new PromptRunnable(activity, 4));
                    return;
                }
                return;
            }
            case 2: {
                activity.l.setText(R.string.ixdador_prompt_wait);
                return;
            }
            case 3: {
                if (activity.i) {
                    activity.finish();
                    return;
                }
                return;
            }
            default: {
                activity.l.setText(activity.g ? R.string.ixdador_prompt_plug_in_or_tap : R.string.ixdador_prompt_plug_in);
                return;
            }
        }
    }
}
