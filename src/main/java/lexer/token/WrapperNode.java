/*
 * Node subclass holding one child, built through Node's int constructor.
 */
package lexer.token;

public final class WrapperNode extends Node {
    public final Node child;

    public WrapperNode(final Node child) {
        super(0);
        this.child = child;
    }
}
