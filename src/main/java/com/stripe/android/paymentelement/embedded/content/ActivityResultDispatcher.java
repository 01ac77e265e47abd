/*
 * Routes an activity result to one of two handlers chosen by an integer variant, so one
 * ActivityResultCallback class serves both the embedded form sheet launcher and the browser
 * launcher activity.
 */
package com.stripe.android.paymentelement.embedded.content;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.stripe.android.auth.PaymentBrowserAuthContract;
import com.stripe.android.paymentelement.embedded.EmbeddedResultCallbackHelper;
import com.stripe.android.paymentelement.embedded.form.FormResult;
import com.stripe.android.payments.StripeBrowserLauncherActivity;

public final class ActivityResultDispatcher implements ActivityResultCallback {
    /**
     * 0 selects the form-result handler; every other value selects the browser-result handler.
     */
    public final int variant;
    /**
     * owner and argument are cast at dispatch time to types that depend on variant, so a
     * mismatched pairing throws ClassCastException only when a result arrives.
     */
    public final Object owner;
    public final Object argument;

    public ActivityResultDispatcher(int variant, Object owner, Object argument) {
        this.variant = variant;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.variant) {
            case 0:
                DefaultEmbeddedSheetLauncher.onFormResult((DefaultEmbeddedSheetLauncher) this.owner, (EmbeddedResultCallbackHelper) this.argument, (FormResult) obj);
                return;
            default:
                StripeBrowserLauncherActivity.onBrowserResult((StripeBrowserLauncherActivity) this.owner, (PaymentBrowserAuthContract.Args) this.argument, (ActivityResult) obj);
                return;
        }
    }
}
