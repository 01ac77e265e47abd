/*
 * A holder whose serializer() returns JsonArraySerializer; the int constructor argument is ignored
 * and only reaches the private constructor.
 */
package app.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonArraySerializer;

public final class ListHolder {
    private ListHolder() {
    }

    public final KSerializer serializer() {
        return JsonArraySerializer.INSTANCE;
    }

    public ListHolder(int i) {
        this();
    }
}
