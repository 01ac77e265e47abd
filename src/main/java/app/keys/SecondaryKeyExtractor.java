package app.keys;

import data.KeyEvent;

/**
 * Returns the event's secondaryKey, which KeyRouter compares with "001".
 */
public class SecondaryKeyExtractor implements KeyExtractor {

    @Override
    public final Object extract(KeyEvent keyEvent) {
        return keyEvent.secondaryKey;
    }
}
