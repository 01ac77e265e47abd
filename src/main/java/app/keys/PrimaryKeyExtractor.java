package app.keys;

import data.KeyEvent;

/**
 * Returns the event's primaryKey unchanged.
 */
public class PrimaryKeyExtractor implements KeyExtractor {

    @Override
    public final Object extract(KeyEvent keyEvent) {
        return keyEvent.primaryKey;
    }
}
