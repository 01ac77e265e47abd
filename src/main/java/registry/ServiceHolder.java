package registry;

import settings.Settings2;

/**
 * Abstract with only a static field, so this type is never instantiated; callers read instance
 * directly.
 */
public abstract class ServiceHolder {
    // Shared instance, created when the class is loaded
    public static final Settings2 instance = new Settings2();
}
