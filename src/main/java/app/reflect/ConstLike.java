package app.reflect;

/**
 * Descriptor that carries a property's const and lateinit flags.
 */
public interface ConstLike extends Descriptor {
    boolean isConst();

    boolean isLateinit();
}
