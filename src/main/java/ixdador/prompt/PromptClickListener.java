/*
 * Click listener for YubiKeyPromptActivity with two actions chosen by index. Index 0 reports a
 * cancelled result and finishes the activity; any other index opens the system NFC settings
 * screen.
 */
package ixdador.prompt;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import nfc.NfcLogger;

public final class PromptClickListener implements View.OnClickListener {
    public final YubiKeyPromptActivity activity;
    public final int index;

    public PromptClickListener(final YubiKeyPromptActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final int index = this.index;
        final YubiKeyPromptActivity activity = this.activity;
        switch (index) {
            case 0: {
                // waits until no one else holds the activity's lock
                synchronized (activity.d) { }
                // Result code 0 is Activity.RESULT_CANCELED, set only after the lock wait.
                activity.setResult(0);
                activity.finish();
                break;
            }
            default: {
                final Context context = (Context)activity;
                final NfcLogger logger = YubiKeyPromptActivity.o;
                context.getClass();
                // Throws ActivityNotFoundException if no activity handles the NFC settings action.
                context.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                break;
            }
        }
    }
}
