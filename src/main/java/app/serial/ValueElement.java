package app.serial;

import gg.Serialized;
import gg.Serializer;

@Serialized(with = ValueSerializer.class)
public abstract class ValueElement {

    public static final ValueElementCompanion Companion = new ValueElementCompanion(0);

    /**
     * The int argument is ignored.
     */
    public ValueElement(int i) {
        this();
    }

    private ValueElement() {
    }

    public static final class ValueElementCompanion {
        private ValueElementCompanion() {
        }

        public final Serializer serializer() {
            return ValueSerializer.INSTANCE;
        }

        public ValueElementCompanion(int i) {
            this();
        }
    }
}
