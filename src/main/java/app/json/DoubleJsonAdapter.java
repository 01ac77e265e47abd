package app.json;

import reader.JsonReader;

public final class DoubleJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, AdapterRegistry customScalarAdapters) {
        // Returns the reader's double, boxed.
        return jsonReader.nextDouble();
    }
}
