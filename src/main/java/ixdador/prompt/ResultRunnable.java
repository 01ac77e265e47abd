/*
 * Runnable with three jobs chosen by index, each using the stored value and key. Index 0 reads the
 * StringBuilder stored under key in an HttpRequest's buffers. If it holds text, index 0 returns
 * that text as the otp extra from the OtpActivity behind the request's adapter, finishes the
 * activity and drops the buffer. Index 1 passes key to a static on a font callback, and any other
 * index passes it to a static on a side sheet behavior.
 */
package ixdador.prompt;

import http.HttpRequest;

import android.content.Intent;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.yubico.yubikit.android.ui.OtpActivity;

import app.adapter.MultiTypeAdapter;

public final class ResultRunnable implements Runnable {
    public final Object value;
    public final int index;
    public final int key;

    public ResultRunnable(final Object value, final int key, final int index) {
        this.index = index;
        this.value = value;
        this.key = key;
    }

    @Override
    public final void run() {
        final int index = this.index;
        final Object value = this.value;
        final int key = this.key;
        switch (index) {
            case 0: {
                final HttpRequest httpRequest = (HttpRequest) value;
                final SparseArray sparseArray = (SparseArray) httpRequest.buffers;
                final StringBuilder sb = new StringBuilder();
                // A missing key yields the fresh empty builder, which is never stored, so the
                // length check skips the finish.
                final StringBuilder sb2 = (StringBuilder) sparseArray.get(key, sb);
                if (sb2.length() > 0) {
                    final MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) httpRequest.adapter;
                    final String string = sb2.toString();
                    multiTypeAdapter.getClass();
                    final Intent intent = new Intent();
                    intent.putExtra("otp", string);
                    final OtpActivity otpActivity = (OtpActivity) multiTypeAdapter.delegate;
                    // Result code -1 is Activity.RESULT_OK.
                    otpActivity.setResult(-1, intent);
                    otpActivity.finish();
                    // Removing the entry after finishing means a later run for the same key finds
                    // no text and does nothing.
                    sparseArray.delete(key);
                    break;
                }
                break;
            }
            case 1: {
                final ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) value;
                ResourcesCompat.FontCallback.b(fontCallback, key);
                break;
            }
            default: {
                final SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) value;
                SideSheetBehavior.b(sideSheetBehavior, key);
                break;
            }
        }
    }
}
