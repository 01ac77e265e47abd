package app.serial;

import gg.Serialized;
import gg.Serializer;

@Serialized(with = TextElementSerializer.class)
public abstract class TextElement extends ValueElement {

    public static final TextElementCompanion Companion = new TextElementCompanion(0);

    /**
     * The int argument is ignored; this forwards to the private constructor.
     */
    public TextElement(int i) {
        this();
    }

    public abstract String text();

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

        public final Serializer serializer() {
            return TextElementSerializer.INSTANCE;
        }

        public TextElementCompanion(int i) {
            this();
        }
    }
}
