package app.keys;

import data.KeyEvent;

/**
 * Pulls one key field from an event. The result may be any type.
 */
public interface KeyExtractor {
    Object extract(KeyEvent keyEvent);
}
