package app.reflect;

/**
 * Something known by a name, such as a parameter that TypeConverter describes.
 */
public interface Named {
    String getName();
}
