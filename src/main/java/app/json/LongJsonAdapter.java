package app.json;

import reader.JsonReader;

public final class LongJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, AdapterRegistry customScalarAdapters) {
        // The accepted range is whatever the reader's nextLong enforces.
        return jsonReader.nextLong();
    }
}
