/*
 * A concrete SerialModuleBase that passes its descriptor and SerializersModule straight to the
 * base constructor.
 */
package app.serial;

public final class ElementImpl extends SerialModuleBase {

    public ElementImpl(
            ModuleDescriptor descriptor,
            kotlinx.serialization.modules.SerializersModule elements
    ) {
        super(descriptor, elements);
    }
}
