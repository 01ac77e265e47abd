/*
 * Forwards a WebView value callback to one of four static WebViewProviderAdapter methods together
 * with the held prerender callback, chosen by the index. Cases 0 and 2 treat the value as Void and
 * pass it to c and b. Case 1 and any other index treat it as Throwable and pass it to a and d.
 */
package androidx.webkit.internal;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderOperationCallback;

public final class e_2 implements ValueCallback {
    public final int a;
    public final PrerenderOperationCallback b;

    public e_2(PrerenderOperationCallback prerenderOperationCallback, int i) {
        this.a = i;
        this.b = prerenderOperationCallback;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        switch (this.a) {
            case 0:
                WebViewProviderAdapter.c(this.b, (Void) obj);
                return;
            case 1:
                WebViewProviderAdapter.a(this.b, (Throwable) obj);
                return;
            case 2:
                WebViewProviderAdapter.b(this.b, (Void) obj);
                return;
            default:
                WebViewProviderAdapter.d(this.b, (Throwable) obj);
                return;
        }
    }
}
