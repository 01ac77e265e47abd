package app.serial;

import kotlinx.serialization.modules.SerializersModule;

/**
 * A JSON format: its settings (descriptor) and the serializers module it looks classes up in.
 * Node and Writer hand it to the values they decode and encode.
 */
public abstract class SerialModuleBase {
    /**
     * Both fields are final and set once, so a format's settings and module cannot change after
     * construction.
     */
    public final ModuleDescriptor descriptor;
    public final SerializersModule elements;

    public SerialModuleBase(ModuleDescriptor descriptor, SerializersModule elements) {
        this.descriptor = descriptor;
        this.elements = elements;
    }
}
