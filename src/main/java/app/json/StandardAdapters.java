/*
 * Creates its adapters once when the class loads and keeps two of them in static fields:
 * LIST_ADAPTER, a CustomScalarReader, and NULLABLE_ADAPTER.
 */
package app.json;

public abstract class StandardAdapters {
    public static final CustomScalarReader LIST_ADAPTER;

    public static final NullableJsonAdapter NULLABLE_ADAPTER;

    static {
        StringReader stringAdapter = new StringReader();
        new IntJsonAdapter();
        new DoubleJsonAdapter();
        new FloatJsonAdapter();
        new LongJsonAdapter();
        new BooleanJsonAdapter();
        LIST_ADAPTER = new CustomScalarReader();
        new FileUploadJsonAdapter();
        // Wrapping the StringReader makes JSON null read as null and sends other values to it. It
        // passes the constructor check because it is not itself nullable.
        NULLABLE_ADAPTER = new NullableJsonAdapter(stringAdapter);
    }
}
