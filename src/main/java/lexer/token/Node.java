package lexer.token;

/**
 * Abstract node base. The no-argument constructor is private, so only nested subclasses use it,
 * and outside subclasses such as WrapperNode must call the int constructor.
 */
public abstract class Node {
    public Node(int marker) {
        this();
    }

    private Node() { }
    public static final class LeafNode   extends Node { }
    public static final class BranchNode extends Node { }
    public static final class GroupNode  extends Node { }
}
