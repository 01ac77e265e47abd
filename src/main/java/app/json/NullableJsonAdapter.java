package app.json;

import reader.JsonReader;

public final class NullableJsonAdapter implements JsonAdapter {
    public final JsonAdapter delegate;

    public NullableJsonAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
        // Wrapping an adapter that is already nullable is rejected, so a null check is never
        // stacked twice.
        if (delegate instanceof NullableJsonAdapter) {
            throw new IllegalStateException("The adapter is already nullable");
        }
    }

    @Override
    public final Object read2(JsonReader reader, AdapterRegistry customScalarAdapters) {
        // 10 — токен null в потоке JSON
        if (reader.peek() == 10) {
            reader.skipValue();
            return null;
        }
        return this.delegate.read2(reader, customScalarAdapters);
    }
}
