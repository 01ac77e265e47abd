/*
 * Collects entries in insertion order plus a replaceable fallback; build passes both to a new
 * AdapterRegistry.
 */
package app.json;

import fallback.FallbackValue;

import java.util.LinkedHashMap;

public final class Builder {
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public FallbackValue fallback = new RequestBuilder().build();

    public final AdapterRegistry build() {
        return new AdapterRegistry(this.entries, this.fallback);
    }
}
