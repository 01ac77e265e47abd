/*
 * A SerialModuleBase built from ModuleDescriptor(0) and an empty SerializersModule; the int
 * argument is ignored.
 */
package app.serial;

public final class EmptyModule extends SerialModuleBase {

    public EmptyModule(int i) {
        this();
    }

    private EmptyModule() {
        super(new ModuleDescriptor(0), kotlinx.serialization.modules.SerializersModuleBuildersKt.EmptySerializersModule());
    }
}
