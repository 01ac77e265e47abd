package app.serial;

import gg.Serializer;

public final class ObjectHolder {
    private ObjectHolder() {
    }

    /**
     * Always returns the shared ObjectSerializer; the int constructor argument is unused.
     */
    public final Serializer serializer() {
        return ObjectSerializer.INSTANCE;
    }

    public ObjectHolder(int i) {
        this();
    }
}
