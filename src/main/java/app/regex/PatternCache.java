/*
 * Acts as an LRU map: access ordering in the constructor moves each entry that is read to the end,
 * so the eldest entry removed is the least recently used.
 */
package app.regex;

import app.cursor.CharCursor;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PatternCache extends LinkedHashMap {

    public final CharCursor config;

    public PatternCache(CharCursor config, int capacity) {
        super(capacity, 0.75f, true);
        this.config = config;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // The limit is read from config.getPosition() on every insert.
        return size() > config.getPosition();
    }
}
