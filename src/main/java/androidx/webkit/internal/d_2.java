/*
 * Defers one of three static WebNavigationClientAdapter calls on a held navigation boundary object
 * until call runs. Index 0 calls a, 1 calls d, and every other value calls e, returning that
 * method's result.
 */
package androidx.webkit.internal;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;

public final class d_2 implements Callable {
    public final int d;
    public final WebViewNavigationBoundaryInterface e;

    public d_2(WebViewNavigationBoundaryInterface webViewNavigationBoundaryInterface, int i) {
        this.d = i;
        this.e = webViewNavigationBoundaryInterface;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.d) {
            case 0:
                return WebNavigationClientAdapter.a(this.e);
            case 1:
                return WebNavigationClientAdapter.d(this.e);
            default:
                return WebNavigationClientAdapter.e(this.e);
        }
    }
}
