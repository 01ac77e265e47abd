/*
 * A Dagger factory whose get builds a new FlagResolver on each call. InstanceHolder keeps one
 * shared factory.
 */
package util;

import dagger.internal.Factory;

/**
 * Makes the graph's FlagResolver.
 */
public final class UtilFactory implements Factory {

    public static final class InstanceHolder {
        public static final UtilFactory INSTANCE = new UtilFactory();
    }

    @Override
    public Object get() {
        return new FlagResolver();
    }
}
