package app.json;

import reader.JsonReader;

public final class FloatJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, AdapterRegistry customScalarAdapters) {
        // Narrows the double to float, so precision is lost, for example 0.1 becomes 0.100000001.
        return (float) jsonReader.nextDouble();
    }
}
