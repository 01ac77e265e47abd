package marker;

/**
 * Tags a shared singleton (app.support.SharedInstance); it has no members.
 */
public interface Marker {
}
