/*
 * A decoder for single values and composites that also exposes its SerialModuleBase descriptor and
 * its current ValueElement.
 */
package app.serial;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public interface Node extends Decoder, CompositeDecoder {
    SerialModuleBase getDescriptor();

    ValueElement getValue();
}
