/*
 * The INSTANCE constant is one shared ProxyAuthHolderImpl, built after LimitUtils.DEFAULT_LIMIT is
 * read.
 */
package net.jalvovia;

public interface ProxyAuthHolder {
    ProxyAuthHolderImpl INSTANCE = createInstance();

    static ProxyAuthHolderImpl createInstance() {
        int limit = LimitUtils.DEFAULT_LIMIT;
        return new ProxyAuthHolderImpl();
    }
}
