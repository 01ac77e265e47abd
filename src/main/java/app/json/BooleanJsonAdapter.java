/*
 * Reads the next JSON value with JsonReader.nextBoolean and returns it boxed; the custom scalar
 * adapters are not consulted.
 */
package app.json;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;

import java.io.IOException;

public final class BooleanJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        return Boolean.valueOf(jsonReader.nextBoolean());
    }
}
