/*
 * Thin static wrappers around Android text layout, editor bounds, back navigation and typed Bundle
 * or Intent lookups, each forwarding its arguments in a single call. No version checks or null
 * checks happen here, so callers must reach these methods only on platform versions that provide
 * the wrapped APIs.
 */
package ixdador.prompt;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.net.Uri;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.io.Serializable;

public abstract class CompatHelpers {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
    
    public static BoringLayout.Metrics createBoringMetrics(CharSequence text, TextPaint textPaint, TextDirectionHeuristic textDir) {
        // Passes true for fallback line spacing and null for a Metrics to reuse, so a new Metrics
        // comes back for boring text and null otherwise.
        return BoringLayout.isBoring(text, textPaint, textDir, true, null);
    }
    
    public static BoringLayout newBoringLayout(CharSequence text, TextPaint p, int outerWidth, Layout.Alignment align, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean fallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // Parameter order differs from the constructor's: fallbackLineSpacing comes before
        // ellipsize here but is passed last.
        return new BoringLayout(text, p, outerWidth, align, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, fallbackLineSpacing);
    }

    public static void setLineBreakConfig(StaticLayout.Builder staticLayoutBuilder, LineBreakConfig lineBreakConfig) {
        staticLayoutBuilder.setLineBreakConfig(lineBreakConfig);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback asBackCallback(Object object) {
        // Unchecked cast that throws ClassCastException for any other object.
        return (OnBackInvokedCallback) object;
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // PRIORITY_OVERLAY makes this callback receive back events before default-priority ones.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static Serializable getSerializableActionClass(Bundle bundle) {
        // Returns null when ACTION_CLASS is absent or its value is not a Class.
        return bundle.getSerializable("ACTION_CLASS", Class.class);
    }

    public static Object getContextImageUri(Intent intent) {
        // Returns null when the extra is absent or is not a Uri.
        return intent.getParcelableExtra("androidx.browser.customtabs.extra.CONTEXT_IMAGE_DATA_URI", Uri.class);
    }

    public static Object getCustomContentPendingIntent(Bundle bundle) {
        return bundle.getParcelable("androidx.browser.customtabs.customcontentaction.PENDING_INTENT", PendingIntent.class);
    }
}
