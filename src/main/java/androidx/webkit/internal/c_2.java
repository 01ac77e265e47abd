/*
 * Defers one of four static WebNavigationClientAdapter calls on a held page boundary object until
 * call runs. Index 0 calls g, 1 calls f, 2 calls c, and every other value calls b, returning that
 * method's result.
 */
package androidx.webkit.internal;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;

public final class c_2 implements Callable {
    public final int d;
    public final WebViewPageBoundaryInterface e;

    public c_2(WebViewPageBoundaryInterface webViewPageBoundaryInterface, int i) {
        this.d = i;
        this.e = webViewPageBoundaryInterface;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.d) {
            case 0:
                return WebNavigationClientAdapter.g(this.e);
            case 1:
                return WebNavigationClientAdapter.f(this.e);
            case 2:
                return WebNavigationClientAdapter.c(this.e);
            default:
                return WebNavigationClientAdapter.b(this.e);
        }
    }
}
