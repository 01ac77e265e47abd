package app.json;

import reader.JsonReader;

public interface JsonAdapter {
    /**
     * Reads exactly one value from the reader and returns it.
     */
    Object read2(JsonReader jsonReader, AdapterRegistry adapterRegistry);
}
