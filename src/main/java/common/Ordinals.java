package common;

/**
 * Level numbers of Dispatch's log calls (1 error, 2 warn, 3 info, 4 debug, 5 trace, slf4j's Level
 * order counted from 1) to the switch's index (0 trace, 1 debug, 2 info, 3 warn, 4 error).
 * Any other number gives an index outside 0 to 4, which Dispatch ignores.
 */
public final class Ordinals {
    private Ordinals() {}

    public static int indexOf(int level) {
        // For example, level 1 gives 4 (error) and level 5 gives 0 (trace); 0 or 6 give -1.
        return level >= 1 && level <= 5 ? 5 - level : -1;
    }
}
