package app.keys;

import data.KeyEvent;

/**
 * Takes each key event and routes it or acts on it.
 */
public interface KeyHandler {
    void handle(KeyEvent keyEvent);
}
