/*
 * Caret gravity that maps every input character to null and prints as EOL.
 */
package lexer.token;

import app.caret.CaretState;
import base.CaretGravity;

public final class EndOfLineToken extends CaretGravity {
    public EndOfLineToken() {
        super((Object) null);
    }

    @Override
    public CaretState charToToken(char input) {
        return null;
    }
    
    @Override
    public String toString() {
        return "EOL";
    }
}
