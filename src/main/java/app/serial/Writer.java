package app.serial;

import jg.OutputEncoder;
import jg.StructureEncoder;

/**
 * Encoder counterpart of Node: it exposes its descriptor and receives a value element through
 * setValue.
 */
public interface Writer extends OutputEncoder, StructureEncoder {
    SerialModuleBase getDescriptor();

    void setValue(ValueElement value);
}
