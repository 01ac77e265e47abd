/*
 * Runs one of two static WebViewRenderProcessClientAdapter calls with the held client, WebView and
 * render process, so the call can be handed to a thread or executor as a Runnable. Index 0 calls
 * b, and every other index calls a.
 */
package androidx.webkit.internal;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;

public final class f implements Runnable {
    public final int d;
    public final WebViewRenderProcessClient e;
    public final WebView f;
    public final WebViewRenderProcess g;

    /**
     * Takes the implementation class but stores it under the WebViewRenderProcess type.
     */
    public f(WebViewRenderProcessClient webViewRenderProcessClient, WebView webView, WebViewRenderProcessImpl webViewRenderProcessImpl, int i) {
        this.d = i;
        this.e = webViewRenderProcessClient;
        this.f = webView;
        this.g = webViewRenderProcessImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.d) {
            case 0:
                WebViewRenderProcessClientAdapter.b(this.e, this.f, this.g);
                return;
            default:
                WebViewRenderProcessClientAdapter.a(this.e, this.f, this.g);
                return;
        }
    }
}
