/*
 * Contract for reading one value from a JsonReader, with the custom scalar adapters passed to each
 * read.
 */
package app.json;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;

import java.io.IOException;

public interface JsonAdapter {
    Object read2(JsonReader jsonReader, CustomScalarAdapters adapterRegistry) throws IOException;
}
