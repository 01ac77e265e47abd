package base;

import app.caret.CaretState;

/**
 * A state of a mask's state machine (EndOfLineToken is the last one): charToToken gives the
 * CaretState that an input char leads to, or null when the char is not taken.
 */
public abstract class CaretGravity {
    /**
     * Set once by the constructor and never replaced.
     */
    public final Object child;

    public CaretGravity(Object child) {
        this.child = child;
    }

    public abstract CaretState charToToken(char input);
}
