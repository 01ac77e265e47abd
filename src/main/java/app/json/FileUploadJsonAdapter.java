/*
 * Rejects every read with IllegalStateException, so a file upload cannot be parsed out of incoming
 * JSON.
 */
package app.json;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;

import java.io.IOException;

public final class FileUploadJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        throw new IllegalStateException("File Upload used in output position");
    }
}
