package app.serial;

import gg.Serialized;
import gg.Serializer;

@Serialized(with = NullSerializer.class)
public final class NullElement extends TextElement {

    public static final NullElement INSTANCE = new NullElement();
    public static final String nullText;

    static {
        nullText = "null";
    }

    private NullElement() {
        super(0);
    }

    @Override
    public final String text() {
        return nullText;
    }

    /**
     * Uses NullSerializer rather than the serializer declared on TextElement.
     */
    public final Serializer serializer() {
        return NullSerializer.INSTANCE;
    }
}
