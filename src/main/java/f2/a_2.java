package f2;

import java.util.HashMap;
import java.util.Map;

/**
 * One restrictive-parameter rule: the event name (a) and its restricted parameters, each mapped
 * to its rule type (b).
 */
public final class a_2 {
    public String a;
    /**
     * Starts as an empty mutable map, so parameters can be put without creating it.
     */
    public Map<String, String> b = new HashMap<>();
}
