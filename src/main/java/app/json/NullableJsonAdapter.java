/*
 * Wraps another adapter so that a JSON null reads as null instead of reaching it.
 */
package app.json;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;

import java.io.IOException;

public final class NullableJsonAdapter implements JsonAdapter {
    public final JsonAdapter delegate;

    public NullableJsonAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
        // A throw here means no instance is returned, so wrapping an already nullable adapter a
        // second time is refused.
        if (delegate instanceof NullableJsonAdapter) {
            throw new IllegalStateException("The adapter is already nullable");
        }
    }

    @Override
    public final Object read2(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
        // A JSON null token is consumed and read as null.
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue();
            return null;
        }
        // Any other token, including the start of an object or array, is read by the delegate.
        return this.delegate.read2(reader, customScalarAdapters);
    }
}
