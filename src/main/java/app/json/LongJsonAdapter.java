/*
 * Reads the next JSON value with JsonReader.nextLong and returns it boxed as a Long; the scalar
 * adapters are not consulted.
 */
package app.json;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;

import java.io.IOException;

public final class LongJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        return jsonReader.nextLong();
    }
}
