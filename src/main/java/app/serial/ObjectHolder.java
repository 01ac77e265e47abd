/*
 * A holder whose serializer() returns JsonObjectSerializer; the int constructor argument is
 * ignored and only reaches the private constructor.
 */
package app.serial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;

public final class ObjectHolder {
    private ObjectHolder() {
    }

    public final KSerializer serializer() {
        return JsonObjectSerializer.INSTANCE;
    }

    public ObjectHolder(int i) {
        this();
    }
}
