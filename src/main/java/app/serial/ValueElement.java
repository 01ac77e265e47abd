/*
 * The abstract root of the element hierarchy, which includes TextElement and NullElement,
 * annotated to serialize with JsonElementSerializer. It holds no state, and the int constructor
 * argument is ignored.
 */
package app.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonElementSerializer;

@Serializable(with = JsonElementSerializer.class)
public abstract class ValueElement {

    /**
     * Gives callers the JsonElementSerializer instance without going through an element.
     */
    public static final ValueElementCompanion Companion = new ValueElementCompanion(0);

    public ValueElement(int i) {
        this();
    }

    private ValueElement() {
    }

    public static final class ValueElementCompanion {
        private ValueElementCompanion() {
        }

        public final KSerializer serializer() {
            return JsonElementSerializer.INSTANCE;
        }

        public ValueElementCompanion(int i) {
            this();
        }
    }
}
