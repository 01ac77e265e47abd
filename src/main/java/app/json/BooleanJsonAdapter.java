package app.json;

import reader.JsonReader;

public final class BooleanJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, AdapterRegistry customScalarAdapters) {
        // Returns a boxed Boolean of whatever the reader yields.
        return Boolean.valueOf(jsonReader.nextBoolean());
    }
}
