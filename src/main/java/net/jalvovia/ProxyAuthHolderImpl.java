/*
 * Empty implementation of ProxyAuthHolder; it is the type of that interface's INSTANCE constant.
 */
package net.jalvovia;

public final class ProxyAuthHolderImpl implements ProxyAuthHolder {
}
