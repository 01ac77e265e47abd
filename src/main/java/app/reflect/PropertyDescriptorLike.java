/*
 * Receiver-taking accessor that also exposes a setter alongside its getter.
 */
package app.reflect;

public interface PropertyDescriptorLike extends DelegateAccessorLike, ConstLike {
    PropertySetterLike getSetter();
}
