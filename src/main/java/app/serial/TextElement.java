/*
 * An abstract ValueElement whose textual form comes only from text(). toString() returns it, so a
 * subclass supplies just text(). It is annotated to serialize with JsonPrimitiveSerializer.
 */
package app.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

@Serializable(with = JsonPrimitiveSerializer.class)
public abstract class TextElement extends ValueElement {

    /**
     * The companion's serializer() returns the same JsonPrimitiveSerializer named in the
     * annotation.
     */
    public static final TextElementCompanion Companion = new TextElementCompanion(0);

    public TextElement(int i) {
        this();
    }

    public abstract String text();

    /**
     * Because toString delegates, string concatenation shows the raw text; for example,
     * NullElement prints null.
     */
    @Override
    public String toString() {
        return text();
    }

    private TextElement() {
        super(0);
    }

    public static final class TextElementCompanion {
        private TextElementCompanion() {
        }

        public final KSerializer serializer() {
            return JsonPrimitiveSerializer.INSTANCE;
        }

        public TextElementCompanion(int i) {
            this();
        }
    }
}
