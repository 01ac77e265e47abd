/*
 * A singleton TextElement for JSON null: text(), and through it toString(), give the string null,
 * and serializer() returns JsonNullSerializer.
 */
package app.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonNullSerializer;

@Serializable(with = JsonNullSerializer.class)
public final class NullElement extends TextElement {

    /**
     * The constructor is private, so INSTANCE is the only object of this class and can be
     * recognised by identity.
     */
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
     * Uses JsonNullSerializer rather than the serializer declared on TextElement.
     */
    public final KSerializer serializer() {
        return JsonNullSerializer.INSTANCE;
    }
}
