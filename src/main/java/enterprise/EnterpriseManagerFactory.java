package enterprise;

import dagger.internal.Factory;

/**
 * Makes the graph's EnterpriseManager; the graph memoizes it, so the app holds one.
 */
public final class EnterpriseManagerFactory implements Factory {

    public static final class InstanceHolder {
        public static final EnterpriseManagerFactory INSTANCE = new EnterpriseManagerFactory();
    }

    @Override
    public Object get() {
        // Holds no state of its own: each get builds a fresh manager whose flag starts false.
        return new EnterpriseManager();
    }
}
