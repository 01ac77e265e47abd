package app.json;

import reader.JsonReader;

public final class IntJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, AdapterRegistry customScalarAdapters) {
        // The accepted range is whatever the reader's nextInt enforces.
        return jsonReader.nextInt();
    }
}
