package app.json;

import reader.JsonReader;

public final class FileUploadJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, AdapterRegistry customScalarAdapters) {
        // Always throws. A file upload value can appear only as input, never in a response.
        throw new IllegalStateException("File Upload used in output position");
    }
}
