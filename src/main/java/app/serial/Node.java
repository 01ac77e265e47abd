package app.serial;

import jg.InputDecoder;
import jg.StructureDecoder;

/**
 * A decoder that also exposes its module descriptor and current value element.
 */
public interface Node extends InputDecoder, StructureDecoder {
    SerialModuleBase getDescriptor();

    ValueElement getValue();
}
