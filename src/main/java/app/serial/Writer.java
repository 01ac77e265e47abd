/*
 * An encoder for single values and composites that also exposes its SerialModuleBase descriptor
 * and takes a finished ValueElement through setValue.
 */
package app.serial;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public interface Writer extends Encoder, CompositeEncoder {
    SerialModuleBase getDescriptor();

    void setValue(ValueElement value);
}
