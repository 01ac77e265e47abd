/*
 * Reads the next JSON number as a double and narrows it to a boxed Float, so digits beyond float
 * precision are lost.
 */
package app.json;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;

import java.io.IOException;

public final class FloatJsonAdapter implements JsonAdapter {
    @Override
    public final Object read2(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
        return (float) jsonReader.nextDouble();
    }
}
