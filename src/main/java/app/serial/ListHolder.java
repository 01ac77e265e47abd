package app.serial;

import gg.Serializer;

public final class ListHolder {
    private ListHolder() {
    }

    /**
     * Always returns the shared ListSerializer; the int constructor argument is ignored.
     */
    public final Serializer serializer() {
        return ListSerializer.INSTANCE;
    }

    public ListHolder(int i) {
        this();
    }
}
