/*
 * Holds a map that is either copied from the builder's a field into an unmodifiable HashMap or
 * stored exactly as given.
 */
package app.json;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ParsedMap {
    public final Map map;

    public ParsedMap(com.bumptech.glide.e_2 builder) {
        map = Collections.unmodifiableMap(new HashMap<>(builder.a));
    }

    public ParsedMap(Map map) {
        this.map = map;
    }
}
