package lexer.token;

/**
 * Abstract token base. Nested subclasses use the private constructor, and any other subclass must
 * call the int one.
 */
public abstract class Token {
    public Token(int marker) {
        this();
    }

    private Token() { }
    
    public static final class KeywordToken extends Token { }
    public static final class SymbolToken  extends Token { }
    public static final class LiteralToken extends Token { }
}
