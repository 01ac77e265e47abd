package app.serial;

/**
 * The settings of a SerialModuleBase; EmptyModule uses the defaults. The int argument is ignored,
 * as in the other holders of this package.
 */
public final class ModuleDescriptor {
    /**
     * The class holds no state, so any two instances carry the same settings.
     */
    public ModuleDescriptor(int i) {
    }
}
