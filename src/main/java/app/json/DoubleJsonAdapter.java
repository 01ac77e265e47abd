/*
 * Reads the next JSON value with JsonReader.nextDouble and returns it boxed as a Double; the
 * scalar adapters are ignored.
 */
package app.json;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;

import java.io.IOException;

public final class DoubleJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        return jsonReader.nextDouble();
    }
}
